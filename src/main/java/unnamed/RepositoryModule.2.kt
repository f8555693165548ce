package unnamed

/**
 * Parked members of RepositoryModule (not built): their types are written nowhere
 * (RestoreUnknownSourcesRestrictionTask/UnknownSourcesRestorer, UpgradeTask and DirectBootFactoryDefaults).
 * provideDeviceStartInteractor passes UpgradeLifecycleTask's built form; the
 * tasks its .2.kt parks are the ones these members build.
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

    fun provideRestoreUnknownSourcesRestrictionTask(
        logger: Logger,
        getApplicationManagementConfigUseCase: GetApplicationManagementConfigUseCase,
        knoxAppRestrictionSupervisor: KnoxAppRestrictionSupervisor,
        ownerAppRestrictionSupervisor: OwnerAppRestrictionSupervisor
    ): RestoreUnknownSourcesRestrictionTask {
        // The constructor is called positionally with knox before owner supervisors, matching the
        // parameter order here.
        return UnknownSourcesRestorer(
            logger,
            getApplicationManagementConfigUseCase,
            knoxAppRestrictionSupervisor,
            ownerAppRestrictionSupervisor
        )
    }
}
