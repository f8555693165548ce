package unnamed

/**
 * Parked member of RepositoryModule (not built): the upgrade's direct-boot factory, whose UpgradeTask and
 * DirectBootFactoryDefaults are written nowhere (UpgradeGraphComponent.2.java holds its component getter). The unknown
 * sources restore is built in RepositoryModule.
 */
class RepositoryModule {

    fun provideUpgradeDirectBootAwareFactory(
        context: Context,
        deviceInfo: DeviceInfo,
        bootInfoRepository: BootInfoRepository,
        monitorInfo: MonitorInfo,
        startUpgradeUseCase: UpgradeUseCase
    ): DirectBootAwareLazyFactory<UpgradeTask> {
        // The lambda is stored by the factory and only runs when the factory produces its value.
        // The upgrade therefore does not start while this module is being assembled. monitorInfo
        // is captured as it was passed to this call, and the same instance is used whenever the
        // lambda runs.
        return DirectBootLazyFactoryImpl(
            context,
            deviceInfo,
            bootInfoRepository,
            DirectBootFactoryDefaults.UPGRADE
        ) { startUpgradeUseCase.invoke(monitorInfo) }
    }
}
