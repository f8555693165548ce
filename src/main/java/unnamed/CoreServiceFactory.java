/*
 * Builds the device-start JobHolder. It takes one instance from each of 26 providers and hands
 * them, in field order, to RepositoryModule.provideDeviceStartInteractor. Nothing is cached: each
 * get() call asks every provider again, so whether the dependencies are shared or fresh depends on
 * how those providers are scoped. The constructor only stores references, and no provider is
 * called until get().
 */
package unnamed;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.log.domain.logger.Logger;

/**
 * Builds the device-start object through RepositoryModule. Each field's type parameter, not its
 * name, tells what it supplies. Every field is a provider and is resolved lazily in get().
 */
public final class CoreServiceFactory implements Provider {
	/**
	 * The one field that is not a provider; its provideDeviceStartInteractor does the actual
	 * construction from the resolved values.
	 */
	public final RepositoryModule module;

    public final Provider<Logger> logger;

    public final Provider<GrayScreenPresenter> settingsProvider;

    public final Provider<BackgroundPresenter> networkProvider;

    public final Provider<RebootDeviceUseCase> storageProvider;

    public final Provider<WipeDeviceUseCase> clockProvider;

    public final Provider<SetPhaseUseCase> scheduler;

    public final Provider<PhaseLabelFormatter> preferences;

    public final Provider<MaybeMigrateLocationUpdatesIntervalTask> frameworkApi;

    public final Provider<KioskMigrationUseCase> connectivity;

    public final Provider<MaybeMigrateKioskBackupConfigTask> telephony;

    public final Provider<MaybeMigrateServerConnectionSettingsTask> wifi;

    public final Provider<MaybeMigrateStrategyTask> location;

    public final Provider<MaybeResetAppRulesOnKnoxContainerRecreationTask> bluetooth;

    public final Provider<SuspendAction> power;

    public final Provider<MaybeResetNetworkRestrictionsTask> sensor;

    public final Provider<MonitorConfigRepository> monitorConfigRepository;

    public final Provider<MonitorInfo> monitorInfo;

    public final Provider<ApkInfoRepository> eventBus;

    public final Provider<LegacyMigrationUseCase> clientSession;

    public final Provider<HolderMigration> dataCollector;

    public final Provider<RestoreUnknownSourcesRestrictionTask> alarm;

    public final Provider<AppRestrictionClearer> crypto;

    public final Provider<CreateTemporaryRulesForOldAppsTask> errorHandler;

    public final Provider<AutoLockUseCase> packageInspector;

    public final Provider<MaybeRestoreScreenLockUseCase> resolver;

    public final Provider<ForbiddenAppsPolicy> gateway;

    @Override
    public final Object get() {
        // Arguments are positional and Java evaluates them left to right, so a provider that
        // throws stops every later provider from being resolved. Adding or reordering a dependency
        // means changing the field, the constructor parameter and this argument at the same
        // position, or values land in the wrong slot. Only the types keep that from compiling.
        final JobHolder currentPhase = this.module.provideDeviceStartInteractor(
                this.logger.get(),
                this.settingsProvider.get(),
				this.networkProvider.get(),
				this.storageProvider.get(),
				this.clockProvider.get(),
				this.scheduler.get(),
				this.preferences.get(),
				this.frameworkApi.get(),
                this.connectivity.get(),
				this.telephony.get(),
				this.wifi.get(),
				this.location.get(),
				this.bluetooth.get(),
                this.power.get(),
                this.sensor.get(),
				this.monitorConfigRepository.get(),
				this.monitorInfo.get(),
				this.eventBus.get(),
				this.clientSession.get(),
                this.dataCollector.get(),
				this.alarm.get(),
				this.crypto.get(),
                this.errorHandler.get(),
				this.packageInspector.get(),
				this.resolver.get(),
				this.gateway.get());
        // A null from the module becomes a NullPointerException with this message, so callers of
        // get() never receive null.
        return Objects.requireNonNull(currentPhase,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only stores references. A null provider passed here is not caught now and shows up later as
     * a NullPointerException inside get().
     */
    public CoreServiceFactory(final RepositoryModule module,
            final Provider<Logger> logger,
            final Provider<GrayScreenPresenter> settingsProvider,
            final Provider<BackgroundPresenter> networkProvider,
            final Provider<RebootDeviceUseCase> storageProvider,
            final Provider<WipeDeviceUseCase> clockProvider,
            final Provider<SetPhaseUseCase> scheduler,
            final Provider<PhaseLabelFormatter> preferences,
            final Provider<MaybeMigrateLocationUpdatesIntervalTask> frameworkApi,
            final Provider<KioskMigrationUseCase> connectivity,
            final Provider<MaybeMigrateKioskBackupConfigTask> telephony,
            final Provider<MaybeMigrateServerConnectionSettingsTask> wifi,
            final Provider<MaybeMigrateStrategyTask> location,
            final Provider<MaybeResetAppRulesOnKnoxContainerRecreationTask> bluetooth,
            final Provider<SuspendAction> power,
            final Provider<MaybeResetNetworkRestrictionsTask> sensor,
            final Provider<MonitorConfigRepository> monitorConfigRepository,
            final Provider<MonitorInfo> monitorInfo,
            final Provider<ApkInfoRepository> eventBus,
            final Provider<LegacyMigrationUseCase> clientSession,
            final Provider<HolderMigration> dataCollector,
            final Provider<RestoreUnknownSourcesRestrictionTask> alarm,
            final Provider<AppRestrictionClearer> crypto,
            final Provider<CreateTemporaryRulesForOldAppsTask> errorHandler,
            final Provider<AutoLockUseCase> packageInspector,
            final Provider<MaybeRestoreScreenLockUseCase> resolver,
            final Provider<ForbiddenAppsPolicy> gateway) {
        this.module = module;
        this.logger = logger;
        this.settingsProvider = settingsProvider;
        this.networkProvider = networkProvider;
        this.storageProvider = storageProvider;
        this.clockProvider = clockProvider;
        this.scheduler = scheduler;
        this.preferences = preferences;
        this.frameworkApi = frameworkApi;
        this.connectivity = connectivity;
        this.telephony = telephony;
        this.wifi = wifi;
        this.location = location;
        this.bluetooth = bluetooth;
        this.power = power;
        this.sensor = sensor;
        this.monitorConfigRepository = monitorConfigRepository;
        this.monitorInfo = monitorInfo;
        this.eventBus = eventBus;
        this.clientSession = clientSession;
        this.dataCollector = dataCollector;
        this.alarm = alarm;
        this.crypto = crypto;
        this.errorHandler = errorHandler;
        this.packageInspector = packageInspector;
        this.resolver = resolver;
        this.gateway = gateway;
    }
}
