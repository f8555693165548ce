package unnamed;

/**
 * Parked members of AppComponent9 (not built): the unknown sources restore (RestoreUnknownSourcesRestrictionTask written nowhere); and the upgrade's direct-boot factory (RepositoryModule.2.kt's provideUpgradeDirectBootAwareFactory:
 * UpgradeTask, DirectBootFactoryDefaults written nowhere). CoreServiceFactory.2.java holds the restore's provider slot.
 */
public final class AppComponent9 {


    public AppManagementConfigProvider appManagementConfigProvider;

    public OwnerRestrictionSupervisorProvider ownerRestrictionSupervisorProvider;

    public KioskRowBinding kioskRowBinding;

    private void initialize() {
        this.appManagementConfigProvider = new AppManagementConfigProvider(monitorComponentsParam);
        this.ownerRestrictionSupervisorProvider = new OwnerRestrictionSupervisorProvider(coreModuleParam);
        // appManagementConfigProvider and ownerRestrictionSupervisorProvider are used only here.
        // knoxRestrictionSupervisorProvider is shared with settingsMenuBinding.
        this.kioskRowBinding =
                new KioskRowBinding(lifecycleModuleParam, loggerProvider, appManagementConfigProvider,
                        knoxRestrictionSupervisorProvider, ownerRestrictionSupervisorProvider, 4);
    }

    /**
     * Builds a new upgrade factory on each call; nothing here caches it. Each module value is
     * null-checked first, so a null fails here with NullPointerException instead of reaching the
     * provide method. getUpgradeUseCase is the last argument and runs after the four lookups,
     * fetching MonitorInfo again on its own.
     */
    @Override
    public final DirectBootAwareLazyFactory<AppState> getUpgradeDirectBootAwareFactory(
    ) {
        RepositoryModule module = lifecycleModule;
        // Reads the module directly instead of going through contextProvider; the null rule is the
        // same.
        Context context = contextModule.getContext();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        DeviceInfo deviceInfo = deviceInfoModule.getDeviceInfo();
        Objects.requireNonNull(deviceInfo, "Cannot return null from a non-@Nullable component method");
        BootInfoRepository bootInfoRepository = bootInfoModule.getBootInfoRepository();
        Objects.requireNonNull(bootInfoRepository, "Cannot return null from a non-@Nullable component method");
        MonitorInfo monitorInfo = deviceInfoModule.getMonitorInfo();
        Objects.requireNonNull(monitorInfo, "Cannot return null from a non-@Nullable component method");
        DirectBootAwareLazyFactory<AppState> directBootAwareLazyFactory =
                module.provideUpgradeDirectBootAwareFactory(context, deviceInfo, bootInfoRepository,
                        monitorInfo, getUpgradeUseCase());
        // Checks the value returned by the provide method as well as its inputs.
        Objects.requireNonNull(directBootAwareLazyFactory, "Cannot return null from a non-@Nullable @Provides method");
        return directBootAwareLazyFactory;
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
            ApplicationManagementConfigUseCase useCase = module.getApplicationManagementConfigUseCase();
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
}
