package unnamed;

import dagger.internal.DoubleCheck;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

import javax.inject.Provider;

import ru.nortezo.mcc.assignables.data.datasource.room.AssignableHolderDb;
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory;
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory;
import ru.nortezo.mcc.configuration.data.datasource.MonitorSettingsDataSource;
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository;
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository;
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository;
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;
import ru.nortezo.mcc.info.domain.DeviceInfo;
import ru.nortezo.mcc.info.domain.MonitorInfo;
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.Holder4_0DataSource;
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.Holder4_1DataSource;
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.LegacyAppsFlagsDataSource;
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.room.CommonDb;
import ru.nortezo.mcc.log.domain.logger.Logger;
import ru.nortezo.mcc.security.domain.encryption.Encryptor;

/**
 * Holds the application's object graph, built once from the modules given to the constructor. Most
 * fields are providers that ask their module again on every get(). Only loggerProvider,
 * commonDbProvider and jobHolderProvider are wrapped with MemoizingProviders.memoize, and each
 * dependent is handed the wrapped one, never the raw provider.
 */
public final class UpgradeGraphComponent {
    /**
     * These five modules are kept because the accessor methods below read them at call time. The
     * other modules are held only by the providers built from them.
     */
    public final RepositoryModule lifecycleModule;

    public final ContextModule2 contextModule;

    public final DeviceInfoModule2 deviceInfoModule;

    /**
     * Read only by getUpgradeDirectBootAwareFactory; initialize never receives this module.
     */
    public final BootInfoModule bootInfoModule;

    public final MonitorComponents monitorComponents;

    /**
     * The fields from here on are assigned once, in initialize, in dependency order, and stay null
     * until then.
     */
    public ContextProvider contextProvider;

    public Provider<Logger> loggerProvider;

    public GrayScreenPresenterProvider presenterProvider;

    public BackgroundPresenterProvider backgroundPresenterProvider;

    public SchedulerProvider rebootProvider;

    public ExecutorProvider wipeProvider;

    public SetPhaseProvider setPhaseProvider;

    public DisableMonitorPolicyProvider disableMonitorPolicyProvider;

    public SharedPreferencesFactoryProvider sharedPreferencesProvider;

    public MonitorSettingsProvider monitorSettingsProvider;

    public CryptoParamsProvider locationConfigProvider;

    public Provider<MaybeMigrateLocationUpdatesIntervalTask> permissionInfoBinding;

    public SourceHolderFactoryProvider sourceHolderFactoryProvider;

    public ProcessedHolderFactoryProvider processedHolderFactoryProvider;

    /**
     * Holds a LoggerProvider, which yields KnoxInfo.
     */
    public LoggerProvider knoxInfoProvider;

    public MonitorInfoProvider monitorInfoProvider;

    public SecretProvider resolutionStrategyProvider;

    public CacheProvider cacheProvider;

    public Provider<KioskMigrationUseCase> mappingProvider;

    public BootFactoryProvider storageSettingsFactory;

    public KeyStoreProvider screenLockConfigProvider;

    public Provider<MaybeMigrateKioskBackupConfigTask> appRestrictionModule;

    public ReceiverProvider setMdmServerConfigProvider;

    public ServiceProvider setSocketServerConfigProvider;

    public Provider<MaybeMigrateServerConnectionSettingsTask> preferencesModule;

    public MonitorConfigProvider monitorConfigProvider;

    public Provider<MaybeMigrateStrategyTask> syncModule;

    public DeviceIdProvider assignableRepositoryProvider;

    public ContextInfoProvider userManagedAppProvider;

    public Provider<SuspendAction> policyModule;

    public Provider<MaybeResetNetworkRestrictionsTask> networkModule;

    public ReportProvider apkInfoProvider;

    public DatabaseProvider applyIniProvider;

    public TimeSourceProvider normalizedWorkIntervalsProvider;

    public TaskRunnerProvider workTimeScheduleProvider;

    public DeviceRegistryProvider knoxLicenseProvider;

    public LocaleProvider passwordRepositoryProvider;

    public EncryptorProvider encryptorProvider;

    /**
     * Wrapped provider; stateComponent is its only consumer in this class.
     */
    public Provider<CommonDb> commonDbProvider;

    public SettingsStoreProvider kpeLicenseProvider;

    public Provider<LegacyMigrationUseCase> stateComponent;

    public Provider<Holder4_0DataSource> serviceComponent;

    /**
     * Built on top of serviceComponent with a different trailing argument; the two fields hold
     * separate instances.
     */
    public Provider<AssignableHolderRepository4_0> serviceComponent2;

    /**
     * A second NetworkModule built from different inputs than networkModule; the two are not
     * interchangeable.
     */
    public Provider<Holder4_1DataSource> networkModule2;

    public Provider<AssignableHolderRegistry> taskProviderFactory;

    public AssignableHolderFactoryProvider assignableHolderProvider;

    public RepositoryProvider repositoryProvider;

    /**
     * Built from repositoryProvider, so repositoryProvider must be assigned first.
     */
    public RepositoryProvider repositoryProvider2;

    public Provider<AssignableRepository> sessionModule;

    /**
     * Not built from the two above; its input is sourceHolderFactoryProvider.
     */
    public RepositoryProvider repositoryProvider3;

    public Provider<TrustedCertificateHolderRepository> switchingProvider;

    public Provider<HolderMigration> scheduleComponent;

    public KnoxRestrictionSupervisorProvider knoxRestrictionSupervisorProvider;

    public Provider<AppRestrictionClearer> settingsMenuBinding;

    public AppManagementConfigProvider appManagementConfigProvider;

    public OwnerRestrictionSupervisorProvider ownerRestrictionSupervisorProvider;

    public Provider<RestoreUnknownSourcesRestrictionTask> kioskRowBinding;

    public InstalledAppProvider installedAppProvider;

    public Provider<LegacyAppsFlagsDataSource> schedulerFactory;

    /**
     * Separate from switchingProvider; this one is built from contextProvider and
     * schedulerFactory.
     */
    public Provider<LegacyAppsFlagsRepository> schedulerSwitchingProvider;

    /**
     * A second SyncModule with different inputs than syncModule.
     */
    public Provider<CreateTemporaryRulesForOldAppsTask> syncModule2;

    public PacketProvider packetProvider;

    public KeyProvider keyProvider;

    public TokenProvider tokenProvider;

    /**
     * Built last. getJobHolder and getUpgradeUseCase both read through this same wrapped provider.
     */
    public Provider<MaybeResetAppRulesOnKnoxContainerRecreationTask> knoxAppRulesResetProvider;

    public Provider<JobHolder> jobHolderProvider;

    /**
     * Stores the five modules the accessor methods need, then builds every provider. The other
     * modules are not kept in fields here.
     */
    public UpgradeGraphComponent(
            RepositoryModule lifecycleModuleParam,
            ContextModule2 contextModuleParam,
            CoreModule coreModuleParam,
            Injector.AssignableHoldersComponent appServicesParam,
            MonitorComponents monitorComponentsParam,
            ServiceModule serviceModuleParam,
            BootInfoModule bootInfoModuleParam,
            DataModule dataModuleParam,
            DeviceInfoModule2 deviceInfoModuleParam,
            KnoxContainerComponent statusModuleParam,
            ReceiverModule receiverModuleParam,
            StateModule stateModuleParam,
            ProfileModule profileModuleParam,
            SettingsComponentImpl scheduleModuleParam,
            CacheModule cacheModuleParam,
            LogModule logModuleParam,
            CertificateSecurityComponent cryptoModuleParam,
            Injector.WorkScheduleComponent storageModuleParam) {
        this.lifecycleModule = lifecycleModuleParam;
        this.contextModule = contextModuleParam;
        this.deviceInfoModule = deviceInfoModuleParam;
        this.bootInfoModule = bootInfoModuleParam;
        this.monitorComponents = monitorComponentsParam;
        // initialize uses only its parameters, not the fields assigned above. bootInfoModuleParam
        // is not passed on.
        initialize(lifecycleModuleParam, contextModuleParam, coreModuleParam, appServicesParam, monitorComponentsParam, serviceModuleParam, dataModuleParam, deviceInfoModuleParam, statusModuleParam, receiverModuleParam, stateModuleParam, profileModuleParam, scheduleModuleParam, cacheModuleParam, logModuleParam, cryptoModuleParam, storageModuleParam);

    }

    /**
     * Builds every provider field, and the order matters. If a field is passed into a constructor
     * before it is assigned, null is passed. The dependent then keeps that null even after the
     * field is set later. Providers that only wrap a module come before the bindings that take
     * them.
     */
    private void initialize(
            final RepositoryModule lifecycleModuleParam,
            final ContextModule2 contextModuleParam,
            final CoreModule coreModuleParam,
            final Injector.AssignableHoldersComponent appServicesParam,
            final MonitorComponents monitorComponentsParam,
            final ServiceModule serviceModuleParam,
            final DataModule dataModuleParam,
            final DeviceInfoModule2 deviceInfoModuleParam,
            final KnoxContainerComponent statusModuleParam,
            final ReceiverModule receiverModuleParam,
            final StateModule stateModuleParam,
            final ProfileModule profileModuleParam,
            final SettingsComponentImpl scheduleModuleParam,
            final CacheModule cacheModuleParam,
            final LogModule logModuleParam,
            final CertificateSecurityComponent cryptoModuleParam,
            final Injector.WorkScheduleComponent storageModuleParam) {
        // Comes first because loggerProvider and several later bindings take it.
        this.contextProvider = new ContextProvider(contextModuleParam);
        // Nearly every binding below takes this wrapped logger provider, so it must be assigned
        // right after contextProvider. The merged providers of this component written nowhere
        // (PermissionInfoBinding id 5, MappingProvider id 1, ...) are lambdas over the same
        // RepositoryModule methods.
        this.loggerProvider = DoubleCheck.provider(
                new MultiProvider(lifecycleModuleParam, contextProvider, 14));
        this.presenterProvider = new GrayScreenPresenterProvider(dataModuleParam);
        this.backgroundPresenterProvider = new BackgroundPresenterProvider(dataModuleParam);
        this.rebootProvider = new SchedulerProvider(serviceModuleParam);
        this.wipeProvider = new ExecutorProvider(serviceModuleParam);
        this.setPhaseProvider = new SetPhaseProvider(profileModuleParam);
        this.disableMonitorPolicyProvider = new DisableMonitorPolicyProvider(profileModuleParam);
        this.sharedPreferencesProvider =
                new SharedPreferencesFactoryProvider(monitorComponentsParam);
        this.monitorSettingsProvider = new MonitorSettingsProvider(monitorComponentsParam);
        this.locationConfigProvider = new CryptoParamsProvider(stateModuleParam);
        // Needs loggerProvider and the three providers assigned just above.
        this.permissionInfoBinding = () -> lifecycleModuleParam.provideMaybeMigrateLocationUpdatesIntervalTask(
                loggerProvider.get(), (DirectBootAwareLazyFactory<SharedPreferences>) sharedPreferencesProvider.get(),
                (MonitorSettingsRepository) monitorSettingsProvider.get(), (LocationConfigurationRepository) locationConfigProvider.get());
        this.sourceHolderFactoryProvider = new SourceHolderFactoryProvider(appServicesParam);
        this.processedHolderFactoryProvider =
                new ProcessedHolderFactoryProvider(appServicesParam);
        this.knoxInfoProvider = new LoggerProvider(deviceInfoModuleParam);
        this.monitorInfoProvider = new MonitorInfoProvider(deviceInfoModuleParam);
        this.resolutionStrategyProvider = new SecretProvider(logModuleParam);
        this.cacheProvider = new CacheProvider(cacheModuleParam);
        // Takes nine earlier providers, and every one must already be assigned when this line
        // runs.
        this.mappingProvider = () -> lifecycleModuleParam.provideMaybeMigrateDeprecatedKioskProfilesTask(loggerProvider.get(),
                (MonitorSettingsRepository) monitorSettingsProvider.get(), (SourceHolderRepositoryFactory) sourceHolderFactoryProvider.get(),
                (ProcessedHolderRepositoryFactory) processedHolderFactoryProvider.get(), (KnoxInfo) knoxInfoProvider.get(),
                (MonitorInfo) monitorInfoProvider.get(), (ResolutionStrategyProvider) resolutionStrategyProvider.get(),
                (ChangePolicyStateUseCase) cacheProvider.get());
        this.storageSettingsFactory = new BootFactoryProvider(logModuleParam);
        this.screenLockConfigProvider = new KeyStoreProvider(logModuleParam);
        // storageSettingsFactory and screenLockConfigProvider are assigned just above and are used
        // only by this binding.
        this.appRestrictionModule = () -> lifecycleModuleParam.provideMaybeMigrateKioskConfigTask(loggerProvider.get(),
                (MonitorSettingsRepository) monitorSettingsProvider.get(),
                (DirectBootAwareLazyFactory<MonitorSettingsDataSource>) storageSettingsFactory.get(),
                (ScreenLockConfigRepository) screenLockConfigProvider.get());
        this.setMdmServerConfigProvider = new ReceiverProvider(monitorComponentsParam);
        this.setSocketServerConfigProvider = new ServiceProvider(monitorComponentsParam);
        // setMdmServerConfigProvider and setSocketServerConfigProvider are used only here.
        this.preferencesModule = () -> lifecycleModuleParam.provideMaybeMigrateServerConnectionSettingsTask(loggerProvider.get(),
                (DirectBootAwareLazyFactory<SharedPreferences>) sharedPreferencesProvider.get(),
                (SetMdmServerConfigUseCase) setMdmServerConfigProvider.get(), (SetSocketServerConfigUseCase) setSocketServerConfigProvider.get());
        this.monitorConfigProvider = new MonitorConfigProvider(monitorComponentsParam);
        // First use of monitorConfigProvider. It is also passed to stateComponent, networkModule2,
        // scheduleComponent and jobHolderProvider.
        this.syncModule = () -> lifecycleModuleParam.provideMaybeMigrateStrategyTask(loggerProvider.get(),
                (MonitorConfigRepository) monitorConfigProvider.get(), (MonitorInfo) monitorInfoProvider.get(), (KnoxInfo) knoxInfoProvider.get());
        this.assignableRepositoryProvider = new DeviceIdProvider(appServicesParam);
        this.userManagedAppProvider = new ContextInfoProvider(coreModuleParam);
        // assignableRepositoryProvider and userManagedAppProvider are used only here.
        this.policyModule = () -> lifecycleModuleParam.provideMaybeResetUserManagedAppRulesTask(loggerProvider.get(),
                (MonitorSettingsRepository) monitorSettingsProvider.get(), (AssignableRepositoryFactory) assignableRepositoryProvider.get(),
                (SourceHolderRepositoryFactory) sourceHolderFactoryProvider.get(), (ProcessedHolderRepositoryFactory) processedHolderFactoryProvider.get(),
                (UserManagedAppRepository) userManagedAppProvider.get());
        this.networkModule = () -> lifecycleModuleParam.provideMaybeResetNetworkRestrictionsTask(loggerProvider.get(),
                (MonitorSettingsRepository) monitorSettingsProvider.get(), (SourceHolderRepositoryFactory) sourceHolderFactoryProvider.get());
        this.apkInfoProvider = new ReportProvider(coreModuleParam);
        // This provider and the ones down to kpeLicenseProvider are consumed only by
        // stateComponent.
        this.applyIniProvider = new DatabaseProvider(monitorComponentsParam);
        this.normalizedWorkIntervalsProvider = new TimeSourceProvider(storageModuleParam);
        this.workTimeScheduleProvider = new TaskRunnerProvider(storageModuleParam);
        this.knoxLicenseProvider = new DeviceRegistryProvider(receiverModuleParam);
        this.passwordRepositoryProvider = new LocaleProvider(scheduleModuleParam);
        this.encryptorProvider = new EncryptorProvider(cryptoModuleParam);
        // Wrapped like loggerProvider and built from the same input.
        this.commonDbProvider = DoubleCheck.provider(
                () -> lifecycleModuleParam.provideCommonDb((Context) contextProvider.get()));
        this.kpeLicenseProvider = new SettingsStoreProvider(receiverModuleParam);
        // Must stay after every provider from applyIniProvider through kpeLicenseProvider, since
        // it takes all of them.
        this.stateComponent = () -> lifecycleModuleParam.provideMigrateConfigTask(loggerProvider.get(), (KnoxInfo) knoxInfoProvider.get(),
                (MonitorConfigRepository) monitorConfigProvider.get(), (ApplyIniUseCase) applyIniProvider.get(),
                (DirectBootAwareLazyFactory<SharedPreferences>) sharedPreferencesProvider.get(),
                (SetNormalizedWorkIntervalsUseCase) normalizedWorkIntervalsProvider.get(),
                (CheckIsWorkTimeScheduleSetUseCase) workTimeScheduleProvider.get(), (KnoxLicenseRepository) knoxLicenseProvider.get(),
                (PasswordRepository) passwordRepositoryProvider.get(), (Encryptor) encryptorProvider.get(), commonDbProvider.get(),
                (SetKpeLicenseWasActivatedUseCase) kpeLicenseProvider.get());
        // serviceComponent2 below is built from this one, so it must come first.
        this.serviceComponent = () -> lifecycleModuleParam.provideHolder4_0DataSource(loggerProvider.get(), (MonitorInfo) monitorInfoProvider.get());
        this.serviceComponent2 = () -> lifecycleModuleParam.provideAssignableHolderRepository4_0(loggerProvider.get(), serviceComponent.get());
        // Unlike serviceComponent, this one is built from contextProvider and monitorConfigProvider.
        this.networkModule2 = () -> lifecycleModuleParam.provideHolder4_1DataSource(loggerProvider.get(),
                (Context) contextProvider.get(), (MonitorConfigRepository) monitorConfigProvider.get());
        // Needs networkModule2, assigned just above.
        this.taskProviderFactory = () -> lifecycleModuleParam.provideAssignableHolderRepository4_1(loggerProvider.get(), networkModule2.get());
        this.assignableHolderProvider = new AssignableHolderFactoryProvider(appServicesParam);
        // Chain with a fixed order: assignableHolderProvider, then repositoryProvider, then
        // repositoryProvider2.
        this.repositoryProvider = new RepositoryProvider(lifecycleModuleParam, loggerProvider,
                assignableHolderProvider, 2);
        this.repositoryProvider2 =
                new RepositoryProvider(lifecycleModuleParam, loggerProvider, repositoryProvider, 1);
        this.sessionModule = () -> lifecycleModuleParam.provideAssignableHolderRepositoryAfter4_4_0Before4_4_4(loggerProvider.get(),
                (SourceHolderRepositoryFactory) sourceHolderFactoryProvider.get());
        this.repositoryProvider3 = new RepositoryProvider(lifecycleModuleParam, loggerProvider,
                sourceHolderFactoryProvider, 0);
        this.switchingProvider = () -> lifecycleModuleParam.provideTrustedCertificateHolderRepository(loggerProvider.get(),
                (SourceHolderRepositoryFactory) sourceHolderFactoryProvider.get(), (ProcessedHolderRepositoryFactory) processedHolderFactoryProvider.get());
        // Takes serviceComponent2, taskProviderFactory, repositoryProvider2, sessionModule,
        // repositoryProvider3 and switchingProvider, so it must follow all of them.
        this.scheduleComponent = () -> lifecycleModuleParam.provideMigrateHoldersTask(loggerProvider.get(),
                (MonitorConfigRepository) monitorConfigProvider.get(), serviceComponent2.get(), taskProviderFactory.get(),
                (AssignableHolderRepository4_4_0) repositoryProvider2.get(), sessionModule.get(),
                (AppManagementRestrictingHoldersRepository) repositoryProvider3.get(),
                (SourceHolderRepositoryFactory) sourceHolderFactoryProvider.get(), switchingProvider.get(),
                (ProcessedHolderRepositoryFactory) processedHolderFactoryProvider.get());
        this.knoxRestrictionSupervisorProvider = new KnoxRestrictionSupervisorProvider(coreModuleParam);
        this.settingsMenuBinding = () -> lifecycleModuleParam.provideClearAppRestrictionsTask(loggerProvider.get(),
                (KnoxInfo) knoxInfoProvider.get(), (KnoxAppRestrictionSupervisor) knoxRestrictionSupervisorProvider.get());
        this.appManagementConfigProvider = new AppManagementConfigProvider(monitorComponentsParam);
        this.ownerRestrictionSupervisorProvider = new OwnerRestrictionSupervisorProvider(coreModuleParam);
        // appManagementConfigProvider and ownerRestrictionSupervisorProvider are used only here.
        // knoxRestrictionSupervisorProvider is shared with settingsMenuBinding.
        this.kioskRowBinding = () -> lifecycleModuleParam.provideRestoreUnknownSourcesRestrictionTask(loggerProvider.get(),
                (GetApplicationManagementConfigUseCase) appManagementConfigProvider.get(),
                (KnoxAppRestrictionSupervisor) knoxRestrictionSupervisorProvider.get(),
                (OwnerAppRestrictionSupervisor) ownerRestrictionSupervisorProvider.get());
        this.installedAppProvider = new InstalledAppProvider(coreModuleParam);
        // Takes no logger; only schedulerSwitchingProvider uses it.
        this.schedulerFactory = lifecycleModuleParam::provideLegacyAppsFlagsDataSource;
        this.schedulerSwitchingProvider = new SwitchingProvider(lifecycleModuleParam,
                contextProvider, schedulerFactory, 10);
        // Needs installedAppProvider and schedulerSwitchingProvider, both assigned above.
        this.syncModule2 = () -> lifecycleModuleParam.provideCreateTemporaryRulesForOldAppsTask(loggerProvider.get(),
                (GetInstalledAppUseCase) installedAppProvider.get(), schedulerSwitchingProvider.get(),
                (ProcessedHolderRepositoryFactory) processedHolderFactoryProvider.get());
        // These three are used only by jobHolderProvider.
        this.packetProvider = new PacketProvider(statusModuleParam);
        this.keyProvider = new KeyProvider(logModuleParam);
        this.tokenProvider = new TokenProvider(serviceModuleParam);
        // The Knox container app rules reset: the reset use case over the source holders (ProvidersModule).
        this.knoxAppRulesResetProvider = () -> lifecycleModuleParam.provideMaybeResetAppRulesOnKnoxContainerRecreationTask(
                loggerProvider.get(), (MonitorConfigRepository) monitorConfigProvider.get(),
                (MonitorSettingsRepository) monitorSettingsProvider.get(), (MonitorInfo) monitorInfoProvider.get(),
                (StorageHandle) new SwitchingProvider7(new ProvidersModule(), sourceHolderFactoryProvider, monitorInfoProvider, knoxInfoProvider, 1).get());
        // Must be last, because it takes the lifecycle module plus 26 providers built above.
        // Arguments bind by position, so keep their order in step with CoreServiceFactory's
        // constructor.
        this.jobHolderProvider = DoubleCheck.provider(
                new CoreServiceFactory(lifecycleModuleParam, loggerProvider, presenterProvider,
                        backgroundPresenterProvider, rebootProvider, wipeProvider, setPhaseProvider, disableMonitorPolicyProvider, permissionInfoBinding, mappingProvider, appRestrictionModule, preferencesModule, syncModule, knoxAppRulesResetProvider, policyModule, networkModule, monitorConfigProvider, monitorInfoProvider, apkInfoProvider, stateComponent, scheduleComponent, kioskRowBinding, settingsMenuBinding, syncModule2, packetProvider, keyProvider, tokenProvider));
    }


    /**
     * Builds a new UpgradeUseCase on each call, using the JobHolder from the wrapped
     * jobHolderProvider. A null from either module lookup or from the provide method throws
     * NullPointerException.
     */
    public final UpgradeUseCase getUpgradeUseCase() {
        RepositoryModule module = lifecycleModule;
        JobHolder jobHolder = jobHolderProvider.get();
        MonitorConfigRepository monitorConfigRepository = monitorComponents.getMonitorConfigRepository();
        Objects.requireNonNull(monitorConfigRepository, "Cannot return null from a non-@Nullable component method");
        MonitorInfo monitorInfo = deviceInfoModule.getMonitorInfo();
        Objects.requireNonNull(monitorInfo, "Cannot return null from a non-@Nullable component method");
        UpgradeUseCase upgradeUseCase = module.provideStartUpgradeUseCase(jobHolder, monitorConfigRepository, monitorInfo);
        Objects.requireNonNull(upgradeUseCase, "Cannot return null from a non-@Nullable @Provides method");
        return upgradeUseCase;
    }

    /**
     * Reads the same provider that getUpgradeUseCase uses.
     */
    public final JobHolder getJobHolder() {
        return jobHolderProvider.get();
    }

    /**
     * The private constructor means only code inside UpgradeGraphComponent can create a Builder. Its
     * fields are public and not checked here.
     */
    public static final class Builder {
        public RepositoryModule appLifecycleModule;
        public ContextModule2 contextModule2;
        public CoreModule coreModule;
        public Injector.AssignableHoldersComponent appServices;
        public MonitorComponents monitorComponents;
        public ServiceModule serviceModule;
        public BootInfoModule bootInfoModule;
        public DataModule dataModule;
        public DeviceInfoModule2 deviceInfoModule2;
        public KnoxContainerComponent statusModule;
        public ReceiverModule receiverModule;
        public Base64Module base64Module;
        public StateModule stateModule;
        public ProfileModule profileModule;
        public ApiModule apiModule;
        public SettingsComponentImpl scheduleModule;
        public CacheModule cacheModule;
        public LogModule logModule;
        public CertificateSecurityComponent cryptoModule;
        public ComponentSupplier componentSupplier;
        public Injector.WorkScheduleComponent storageModule;

        private Builder() {}
    }

    /**
     * Pattern shared by every nested provider below. It keeps one module and asks that module
     * again on each get(); nothing is cached at this level. A null from the module throws
     * NullPointerException instead of being handed on. get() returns Object, so callers rely on
     * the expected type.
     */
    public static final class ContextProvider implements Provider {
        public final ContextModule2 module;

        public ContextProvider(ContextModule2 module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            Context context = module.getContext();
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }

    /**
     * Yields the DataModule's GrayScreenPresenter.
     */
    public static final class GrayScreenPresenterProvider implements Provider {
        public final DataModule module;

        public GrayScreenPresenterProvider(DataModule module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            GrayScreenPresenter presenter = module.getGrayScreenPresenter();
            Objects.requireNonNull(presenter, "Cannot return null from a non-@Nullable component method");
            return presenter;
        }
    }

    /**
     * Yields the DataModule's BackgroundPresenter.
     */
    public static final class BackgroundPresenterProvider implements Provider {
        public final DataModule module;

        public BackgroundPresenterProvider(DataModule module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            BackgroundPresenter presenter = module.getBackgroundPresenter();
            Objects.requireNonNull(presenter, "Cannot return null from a non-@Nullable component method");
            return presenter;
        }
    }

    /**
     * Yields the SetPhaseUseCase from ProfileModule.
     */
    public static final class SetPhaseProvider implements Provider {
        public final ProfileModule module;

        public SetPhaseProvider(ProfileModule module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            SetPhaseUseCase useCase = module.getSetPhaseUseCase();
            Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
            return useCase;
        }
    }

    /**
     * Yields the DisableMonitorAfterStagePolicy from ProfileModule.
     */
    public static final class DisableMonitorPolicyProvider implements Provider {
        public final ProfileModule module;

        public DisableMonitorPolicyProvider(ProfileModule module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            PhaseLabelFormatter policy = module.getPhaseLabelFormatter();
            Objects.requireNonNull(policy, "Cannot return null from a non-@Nullable component method");
            return policy;
        }
    }

    /**
     * Yields the preferences factory, not a SharedPreferences instance.
     */
    public static final class SharedPreferencesFactoryProvider
            implements Provider {
        public final MonitorComponents module;

        public SharedPreferencesFactoryProvider(MonitorComponents module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            DirectBootAwareLazyFactory<SharedPreferences> directBootAwareLazyFactory =
                    module.getPreferencesFactory();
            Objects.requireNonNull(directBootAwareLazyFactory, "Cannot return null from a non-@Nullable component method");
            return directBootAwareLazyFactory;
        }
    }

    /**
     * Yields the ScreenLockConfigRepository from LogModule.
     */
    public static final class KeyStoreProvider implements Provider {
        public final LogModule module;

        public KeyStoreProvider(LogModule module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            ScreenLockConfigRepository repository = module.getScreenLockConfigRepository();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }

    /**
     * Yields the SetSocketServerConfigUseCase from MonitorComponents.
     */
    public static final class ServiceProvider implements Provider {
        public final MonitorComponents module;

        public ServiceProvider(MonitorComponents module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            SetSocketServerConfigUseCase useCase = module.getStorageComponent();
            Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
            return useCase;
        }
    }

    /**
     * Yields the WipeDevicePolicy from ServiceModule.
     */
    public static final class ExecutorProvider implements Provider {
        public final ServiceModule module;

        public ExecutorProvider(ServiceModule module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            WipeDeviceUseCase policy = module.getWipeDeviceUseCase();
            Objects.requireNonNull(policy, "Cannot return null from a non-@Nullable component method");
            return policy;
        }
    }

    /**
     * Yields the LocationConfigurationRepository from StateModule.
     */
    public static final class CryptoParamsProvider implements Provider {
        public final StateModule module;

        public CryptoParamsProvider(StateModule module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            LocationConfigurationRepository repository = module.getStateRepository();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }

    /**
     * Yields the ForbiddenAppsPolicy from ServiceModule.
     */
    public static final class TokenProvider implements Provider {
        public final ServiceModule module;

        public TokenProvider(ServiceModule module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            ForbiddenAppsPolicy policy = module.getForbiddenAppsPolicy();
            Objects.requireNonNull(policy, "Cannot return null from a non-@Nullable component method");
            return policy;
        }
    }

    /**
     * Yields the MonitorSettingsRepository from MonitorComponents.
     */
    public static final class MonitorSettingsProvider implements Provider {
        public final MonitorComponents module;

        public MonitorSettingsProvider(MonitorComponents module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            MonitorSettingsRepository repository = module.getMonitorSettingsRepository();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }

    /**
     * Yields the SetMdmServerConfigUseCase from MonitorComponents.
     */
    public static final class ReceiverProvider implements Provider {
        public final MonitorComponents module;

        public ReceiverProvider(MonitorComponents module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            SetMdmServerConfigUseCase useCase = module.getTokenComponent();
            Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
            return useCase;
        }
    }

    /**
     * Yields the MonitorConfigRepository. getUpgradeUseCase calls the same module method directly.
     */
    public static final class MonitorConfigProvider implements Provider {
        public final MonitorComponents module;

        public MonitorConfigProvider(MonitorComponents module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            MonitorConfigRepository repository = module.getMonitorConfigRepository();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }

    /**
     * Yields the Encryptor from CertificateSecurityComponent.
     */
    public static final class EncryptorProvider implements Provider {
        public final CertificateSecurityComponent module;

        public EncryptorProvider(CertificateSecurityComponent module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            Encryptor encryptor = module.encryptor();
            Objects.requireNonNull(encryptor, "Cannot return null from a non-@Nullable component method");
            return encryptor;
        }
    }

    /**
     * Yields the CheckIsWorkTimeScheduleSetUseCase from Injector.WorkScheduleComponent.
     */
    public static final class TaskRunnerProvider implements Provider {
        public final Injector.WorkScheduleComponent module;

        public TaskRunnerProvider(Injector.WorkScheduleComponent module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            CheckIsWorkTimeScheduleSetUseCase useCase = module.getCheckIsWorkTimeScheduleSetUseCase();
            Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
            return useCase;
        }
    }

    /**
     * Yields the StorageSettings factory from LogModule.
     */
    public static final class BootFactoryProvider
            implements Provider {
        public final LogModule module;

        public BootFactoryProvider(LogModule module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            DirectBootAwareLazyFactory<MonitorSettingsDataSource> directBootAwareLazyFactory =
                    module.getStorageSettingsFactory();
            Objects.requireNonNull(directBootAwareLazyFactory, "Cannot return null from a non-@Nullable component method");
            return directBootAwareLazyFactory;
        }
    }

    /**
     * Yields the ApplyIniUseCase from MonitorComponents.
     */
    public static final class DatabaseProvider implements Provider {
        public final MonitorComponents module;

        public DatabaseProvider(MonitorComponents module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            ApplyIniUseCase useCase = module.getCacheComponent();
            Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
            return useCase;
        }
    }

    /**
     * Yields the AutoLockUseCase from KnoxContainerComponent.
     */
    public static final class PacketProvider implements Provider {
        public final KnoxContainerComponent module;

        public PacketProvider(KnoxContainerComponent module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            AutoLockUseCase useCase = module.getAutoLockUseCase();
            Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
            return useCase;
        }
    }


    /**
     * Yields the SetNormalizedWorkIntervalsUseCase from Injector.WorkScheduleComponent.
     */
    public static final class TimeSourceProvider implements Provider {
        public final Injector.WorkScheduleComponent module;

        public TimeSourceProvider(Injector.WorkScheduleComponent module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            SetNormalizedWorkIntervalsUseCase useCase = module.getSetNormalizedWorkIntervalsUseCase();
            Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
            return useCase;
        }
    }


    /**
     * Yields the KnoxLicenseRepository from ReceiverModule.
     */
    public static final class DeviceRegistryProvider implements Provider {
        public final ReceiverModule module;

        public DeviceRegistryProvider(ReceiverModule module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            KnoxLicenseRepository repository = module.getKnoxLicenseRepository();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }

    /**
     * Yields the GetInstalledAppUseCase from CoreModule.
     */
    public static final class InstalledAppProvider implements Provider {
        public final CoreModule module;

        public InstalledAppProvider(CoreModule module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            GetInstalledAppUseCase useCase = module.getInstalledAppUseCase();
            Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
            return useCase;
        }
    }

    /**
     * Yields the SetKpeLicenseWasActivatedUseCase from ReceiverModule.
     */
    public static final class SettingsStoreProvider implements Provider {
        public final ReceiverModule module;

        public SettingsStoreProvider(ReceiverModule module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            SetKpeLicenseWasActivatedUseCase useCase = module.getSetKpeLicenseWasActivatedUseCase();
            Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
            return useCase;
        }
    }


    /**
     * Yields the ApplicationManagementConfigUseCase from MonitorComponents.
     */
    public static final class AppManagementConfigProvider implements Provider {
        public final MonitorComponents module;

        public AppManagementConfigProvider(MonitorComponents module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            GetApplicationManagementConfigUseCase useCase = module.getAuthComponent();
            Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
            return useCase;
        }
    }


    /**
     * Yields the OwnerAppRestrictionSupervisor from CoreModule.
     */
    public static final class OwnerRestrictionSupervisorProvider implements Provider {
        public final CoreModule module;

        public OwnerRestrictionSupervisorProvider(CoreModule module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            OwnerAppRestrictionSupervisor supervisor = module.getOwnerAppRestrictionSupervisor();
            Objects.requireNonNull(supervisor, "Cannot return null from a non-@Nullable component method");
            return supervisor;
        }
    }


    /**
     * Yields the KnoxAppRestrictionSupervisor from CoreModule.
     */
    public static final class KnoxRestrictionSupervisorProvider implements Provider {
        public final CoreModule module;

        public KnoxRestrictionSupervisorProvider(CoreModule module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            KnoxAppRestrictionSupervisor supervisor = module.getKnoxAppRestrictionSupervisor();
            Objects.requireNonNull(supervisor, "Cannot return null from a non-@Nullable component method");
            return supervisor;
        }
    }

    /**
     * Yields the ApkInfoRepository from CoreModule.
     */
    public static final class ReportProvider implements Provider {
        public final CoreModule module;

        public ReportProvider(CoreModule module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            ApkInfoRepository repository = module.getApkInfoRepository();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }

    /**
     * Yields the RebootDeviceUseCase from ServiceModule.
     */
    public static final class SchedulerProvider implements Provider {
        public final ServiceModule module;

        public SchedulerProvider(ServiceModule module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            RebootDeviceUseCase useCase = module.getRebootDeviceUseCase();
            Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable component method");
            return useCase;
        }
    }


    /**
     * Yields the ProcessedHolderRepositoryFactory. Five bindings in this class share this
     * provider.
     */
    public static final class ProcessedHolderFactoryProvider
            implements Provider {
        public final Injector.AssignableHoldersComponent module;

        public ProcessedHolderFactoryProvider(Injector.AssignableHoldersComponent module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            ProcessedHolderRepositoryFactory processedHolderRepositoryFactory =
                    module.getProcessedHolderRepositoryFactory();
            Objects.requireNonNull(processedHolderRepositoryFactory, "Cannot return null from a non-@Nullable component method");
            return processedHolderRepositoryFactory;
        }
    }

    /**
     * Yields the PasswordRepository from SettingsComponentImpl.
     */
    public static final class LocaleProvider implements Provider {
        public final SettingsComponentImpl module;

        public LocaleProvider(SettingsComponentImpl module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            PasswordRepository repository = module.provideEncryptedSource();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }


    /**
     * Yields the ResolutionStrategyProvider from LogModule.
     */
    public static final class SecretProvider implements Provider {
        public final LogModule module;

        public SecretProvider(LogModule module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            ResolutionStrategyProvider strategyProvider = module.getResolutionStrategyProvider();
            Objects.requireNonNull(strategyProvider, "Cannot return null from a non-@Nullable component method");
            return strategyProvider;
        }
    }

    /**
     * Yields the Cache from CacheModule.
     */
    public static final class CacheProvider implements Provider {
        public final CacheModule module;

        public CacheProvider(CacheModule module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            ChangePolicyStateUseCase cache = module.getCache();
            Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable component method");
            return cache;
        }
    }

    /**
     * Yields the KeyRepository from LogModule.
     */
    public static final class KeyProvider implements Provider {
        public final LogModule module;

        public KeyProvider(LogModule module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            MaybeRestoreScreenLockUseCase repository = module.getKeyRepository();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }

    /**
     * Yields MonitorInfo through the same module call the accessor methods make.
     */
    public static final class MonitorInfoProvider implements Provider {
        public final DeviceInfoModule2 module;

        public MonitorInfoProvider(DeviceInfoModule2 module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            MonitorInfo monitorInfo = module.getMonitorInfo();
            Objects.requireNonNull(monitorInfo, "Cannot return null from a non-@Nullable component method");
            return monitorInfo;
        }
    }

    /**
     * Yields the SourceHolderRepositoryFactory. Seven bindings in this class share this provider.
     */
    public static final class SourceHolderFactoryProvider implements Provider {
        public final Injector.AssignableHoldersComponent module;

        public SourceHolderFactoryProvider(Injector.AssignableHoldersComponent module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            SourceHolderRepositoryFactory factory = module.getSourceHolderRepositoryFactory();
            Objects.requireNonNull(factory, "Cannot return null from a non-@Nullable component method");
            return factory;
        }
    }

    /**
     * Yields KnoxInfo from DeviceInfoModule2.
     */
    public static final class LoggerProvider implements Provider {
        public final DeviceInfoModule2 module;

        public LoggerProvider(DeviceInfoModule2 module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            KnoxInfo knoxInfo = module.getKnoxInfo();
            Objects.requireNonNull(knoxInfo, "Cannot return null from a non-@Nullable component method");
            return knoxInfo;
        }
    }

    /**
     * Yields the factory for AssignableHolderDb from Injector.AssignableHoldersComponent.
     */
    public static final class AssignableHolderFactoryProvider
            implements Provider {
        public final Injector.AssignableHoldersComponent module;

        public AssignableHolderFactoryProvider(Injector.AssignableHoldersComponent module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            DirectBootAwareLazyFactory<AssignableHolderDb> factory = module.getHolderDbFactory();
            Objects.requireNonNull(factory, "Cannot return null from a non-@Nullable component method");
            return factory;
        }
    }

    /**
     * Yields the AssignableRepositoryFactory from Injector.AssignableHoldersComponent.
     */
    public static final class DeviceIdProvider implements Provider {
        public final Injector.AssignableHoldersComponent module;

        public DeviceIdProvider(Injector.AssignableHoldersComponent module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            AssignableRepositoryFactory factory = module.getAssignableRepositoryFactory();
            Objects.requireNonNull(factory, "Cannot return null from a non-@Nullable component method");
            return factory;
        }
    }

    /**
     * Yields the UserManagedAppRepository from CoreModule.
     */
    public static final class ContextInfoProvider implements Provider {
        public final CoreModule module;

        public ContextInfoProvider(CoreModule module) {
            this.module = module;
        }

        @Override
        public final Object get() {
            UserManagedAppRepository repository = module.getUserManagedAppRepository();
            Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }
}
