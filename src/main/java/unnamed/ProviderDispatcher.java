/*
 * One Provider class that serves three bindings, chosen by the index given at construction: 0
 * builds an app system checker from an AppCheckModule, 1 builds a monitor update use case from a
 * MonitorUpdateModule, and any other value builds a Wi-Fi supervisor from a WifiModule. Each
 * binding takes six dependencies, read from the six providers in a fixed order and cast to the
 * types the chosen module method expects.
 */
package unnamed;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory;
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.notification.NotificationPresenter;

public final class ProviderDispatcher implements Provider {
    /**
     * Selects the branch in get; the module and all six providers must match that branch, or the
     * casts in get throw ClassCastException.
     */
    public final int index;
    /**
     * Held as Object and cast per branch, so one class can carry any of the three module types.
     */
    public final Object module;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;
    public final Provider fifthProvider;
    public final Provider sixthProvider;

    public ProviderDispatcher(Object module, Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, Provider fifthProvider, Provider sixthProvider, int index) {
        this.index = index;
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
    }

    @Override
    public Object get() {
        switch (this.index) {
            case 0: {
                AppSystemChecker appSystemChecker = ((AppCheckModule) this.module).provideAppSystemChecker((CheckAppIsSystemUseCase) this.firstProvider.get(), (RegisterChangedAppEventUseCase) this.secondProvider.get(), (RootCheckPolicy) this.thirdProvider.get(), (ChangedAppsUseCase) this.fourthProvider.get(), (SourceHolderRepositoryFactory) this.fifthProvider.get(), (AppRuleMapper) this.sixthProvider.get());
                Objects.requireNonNull(appSystemChecker, "Cannot return null from a non-@Nullable @Provides method");
                return appSystemChecker;
            }
            case 1: {
                MaybeUpdateMonitorUseCase useCase = ((MonitorUpdateModule) this.module).createMaybeUpdateMonitorUseCase((CheckShouldManageAppsSilentlyUseCase) this.firstProvider.get(), (GetMonitorAppRuleUpdateConfigUseCase) this.secondProvider.get(), (GetMonitorAutoUpdateConfigUseCase) this.thirdProvider.get(), (EventListener) this.fourthProvider.get(), (MonitorSettingsRepository) this.fifthProvider.get(), (NotificationPresenter) this.sixthProvider.get());
                Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                return useCase;
            }
            // Any index other than 0 or 1, negatives included, lands here.
            default: {
                WifiSupervisor supervisor = ((WifiModule) this.module).provideWifiNetworksSupervisor((DeviceInfo) this.firstProvider.get(), (FrameworkApiResolver3) this.secondProvider.get(), (WifiConfigurator) this.thirdProvider.get(), (WifiRestrictionsSupervisor) this.fourthProvider.get(), (NetworkStateObserver) this.fifthProvider.get(), (WifiNetworksSupervisor) this.sixthProvider.get());
                Objects.requireNonNull(supervisor, "Cannot return null from a non-@Nullable @Provides method");
                return supervisor;
            }
        }
    }
}
