package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.log.domain.logger.Logger;
import ru.nortezo.mcc.notification.NotificationPresenter;
import ru.nortezo.mcc.util.base64.Base64Utils;

/**
 * Dispatches to one of the modules' three-argument provider methods, chosen by caseId (the merged
 * form of the modules' factories, as SwitchingProvider2 is). Case 13: the launcher shortcut
 * supervisor (NotificationModule.createNotifier, ShortcutSupervisorComponent); case 9: the admin deactivation if required
 * (AppModule, MonitorInteractorsComponentImpl); case 11: the admin policy (ProvisioningModule, ProvisioningComponentImpl). The other components that build
 * it (ids 8, 10, ...: GrayScreenComponent, InitPhaseComponent, MonitorInteractorsComponentImpl/3) add their cases as
 * they come in. Each get() calls the module again; the components memoize it with DoubleCheck.
 */
public final class HandlerFactory implements Provider {
    public final Object module;

    public final Provider firstProvider;

    public final Provider secondProvider;

    public final Provider thirdProvider;

    public final int caseId;

    public HandlerFactory(Object module, Provider firstProvider, Provider secondProvider, Provider thirdProvider, int caseId) {
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.caseId = caseId;
    }

    @Override
    public Object get() {
        switch (caseId) {
            case 9:
                return Objects.requireNonNull(((AppModule) module).provideMaybeDeactivateAdminTask((Logger) firstProvider.get(), (MonitorInfo) secondProvider.get(), (DeactivateAdminUseCase) thirdProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            case 10:
                return Objects.requireNonNull(((MonitorTasksFactory) module).createSendMonitorInstalledEventTask((Logger) firstProvider.get(), (MonitorInfo) secondProvider.get(), (ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase) thirdProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            case 11:
                return Objects.requireNonNull(((ProvisioningModule) module).createAdminPolicy((Logger) firstProvider.get(), (AdminApi) secondProvider.get(), (GrayScreenPresenter) thirdProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            case 13:
                return Objects.requireNonNull(((NotificationModule) module).createNotifier((Context) firstProvider.get(), (Base64Utils) secondProvider.get(), (NotificationPresenter) thirdProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
            default:
                throw new AssertionError(caseId);
        }
    }
}
