package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget;
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl;

/**
 * Wires the monitor screen's components tab (MonitorInfoFragment): its view model over the graph's
 * configuration, info, phase, log export and screen lock pieces and the monitor screen's view
 * model. The assignables' sync scheduler and the screen lock restore are read from their slots
 * when a row or button asks for them (set by the parts that build them).
 */
public final class MonitorInfoComponent {
    public final MonitorInfoModule module;
    public Provider<ProvisioningStateSource> provisioningStateProvider;
    public Provider<PhaseUpdateContract> phaseUpdateProvider;
    public Provider<CheckIsReturnToKioskAvailableUseCase> returnToKioskProvider;
    public Provider<StartMonitorServiceUseCase> startMonitorServiceProvider;
    private final ConfigComponent configComponent;
    private final DeviceInfoModule2 infoComponent;
    private final ProfileModule lifecyclePhaseComponent;
    private final Provider<? extends LoggerComponent> loggerComponent;
    private final Provider<MonitorComponent> monitorComponent;
    private final AssignableScheduler assignableScheduler;
    private final MaybeRestoreScreenLockUseCase maybeRestoreScreenLockUseCase;

    public MonitorInfoComponent(MonitorInfoModule module, ContextModule2 contextModule, BootInfoModule bootInfoModule,
            DeviceInfoModule2 infoComponent, ConfigComponent configComponent, ProfileModule lifecyclePhaseComponent,
            Provider<? extends LoggerComponent> loggerComponent, Provider<MonitorComponent> monitorComponent,
            DeviceComponentImpl screenLockComponent,
            Provider<AssignableScheduler> assignableSupervisor,
            Provider<MaybeRestoreScreenLockUseCase> maybeRestoreScreenLockUseCase) {
        this.module = module;
        this.configComponent = configComponent;
        this.infoComponent = infoComponent;
        this.lifecyclePhaseComponent = lifecyclePhaseComponent;
        this.loggerComponent = loggerComponent;
        this.monitorComponent = monitorComponent;
        // The monitor's provisioning times, in the "monitor_extra_info" store (direct boot aware).
        provisioningStateProvider = infoComponent::getDeviceDetailsSource;
        phaseUpdateProvider = DoubleCheck.provider(() -> new PlatformModule().provideNotifier(lifecyclePhaseComponent.getPhaseRepository()));
        returnToKioskProvider = DoubleCheck.provider(() ->
                new CheckIsReturnToKioskAvailableUseCaseImpl(screenLockComponent.getScreenLockConfigRepository()));
        startMonitorServiceProvider = DoubleCheck.provider(() ->
                new StartMonitorUseCaseImpl(contextModule.getContext(), bootInfoModule.getBootInfoRepository()));
        this.assignableScheduler = new AssignableScheduler() {
            @Override
            public void cancel() {
                assignableSupervisor.get().cancel();
            }

            @Override
            public void requestSync(boolean regular, boolean forceFull) throws InterruptedException {
                assignableSupervisor.get().requestSync(regular, forceFull);
            }

            @Override
            public void setAutoSync(boolean autoSync) {
                assignableSupervisor.get().setAutoSync(autoSync);
            }

            @Override
            public void setPeriod(long period, long minPeriod) {
                assignableSupervisor.get().setPeriod(period, minPeriod);
            }

            @Override
            public void setTargets(Set<? extends AssignableTarget> targets) {
                assignableSupervisor.get().setTargets(targets);
            }
        };
        this.maybeRestoreScreenLockUseCase = (isDeviceAdmin, launchedByUser) ->
                maybeRestoreScreenLockUseCase.get().restore(isDeviceAdmin, launchedByUser);
    }

    /**
     * A new view model on every call; the sixteen arguments are passed by name to the module,
     * which passes them on to MonitorInfoViewModel's constructor.
     */
    public MonitorInfoViewModel monitorInfoViewModel() {
        return Objects.requireNonNull(module.provideMonitorConfigurator(
                configComponent.getMonitorConfigRepository(),
                configComponent.getDeviceComponent(),
                configComponent.getDisplayComponent(),
                infoComponent.getMonitorInfo(),
                provisioningStateProvider.get(),
                lifecyclePhaseComponent.getPhaseRepository(),
                phaseUpdateProvider.get(),
                module.provideErrorMapper(),
                loggerComponent.get().getExportLogFilesController(),
                configComponent.getFileComponent(),
                configComponent.getSessionComponent(),
                assignableScheduler,
                startMonitorServiceProvider.get(),
                monitorComponent.get().getMonitorUiViewModel(),
                returnToKioskProvider.get(),
                maybeRestoreScreenLockUseCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
