package unnamed;

/**
 * Parked member of UpgradeGraphComponent (not built): the upgrade's direct-boot factory (RepositoryModule.2.kt's
 * provideUpgradeDirectBootAwareFactory: UpgradeTask, DirectBootFactoryDefaults written nowhere). The unknown sources
 * restore is built in UpgradeGraphComponent.
 */
public final class UpgradeGraphComponent {


    /**
     * Builds a new upgrade factory on each call; nothing here caches it. Each module value is
     * null-checked first, so a null fails here with NullPointerException instead of reaching the
     * provide method. getUpgradeUseCase is the last argument and runs after the four lookups,
     * fetching MonitorInfo again on its own.
     */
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
}
