package unnamed

import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.info.domain.MonitorInfo

/**
 * Plain provider functions with no caching; each call returns a new instance.
 */
class MonitorInfoModule {

    fun provideRepositoryPolicy(): ActionTitleResolver = ActionTitleProvider()

    fun provideLogPolicy(): ErrorDetailsMessageMapperApi = MdmErrorMessageMapper()

    fun provideErrorMapper(): ExceptionMapper = ExceptionToErrorStateMapper()

    /**
     * Named arguments keep similar dependencies on the right constructor parameters if either
     * parameter list is reordered. This covers the MDM and socket config sources, the two config
     * streams and the several use cases. A positional mix-up between these would still compile.
     */
    fun provideMonitorConfigurator(
        monitorConfigRepository: MonitorConfigRepository,
        getSocketServerConfigUseCase: SocketServerConfigSource,
        getMdmServerConfigUseCase: MdmConfigSource,
        monitorInfo: MonitorInfo,
        extraInfoRepo: ProvisioningStateSource,
        phaseRepository: PhaseRepository,
        subscribeOnPhaseChangeUseCase: PhaseUpdateContract,
        exceptionToErrorDetailsMapper: ExceptionMapper,
        exportLogFilesToDownloadsUseCase: ExportLogFilesController,
        observeMdmServerConfigUseCase: MdmServerConfigStream,
        observeSocketServerConfigUseCase: SocketConfigSource,
        assignableSupervisor: AssignableScheduler,
        startMonitorServiceUseCase: StartMonitorServiceUseCase,
        parentViewModel: MonitorUiViewModel,
        checkIsReturnToKioskAvailableUseCase: CheckIsReturnToKioskAvailableUseCase,
        maybeRestoreScreenLockUseCase: MaybeRestoreScreenLockUseCase,
    ): MonitorInfoViewModel =
        MonitorInfoViewModel(
            monitorConfigRepository = monitorConfigRepository,
            getSocketServerConfigUseCase = getSocketServerConfigUseCase,
            getMdmServerConfigUseCase = getMdmServerConfigUseCase,
            monitorInfo = monitorInfo,
            extraInfoRepo = extraInfoRepo,
            phaseRepository = phaseRepository,
            subscribeOnPhaseChangeUseCase = subscribeOnPhaseChangeUseCase,
            exceptionToErrorDetailsMapper = exceptionToErrorDetailsMapper,
            exportLogFilesToDownloadsUseCase = exportLogFilesToDownloadsUseCase,
            observeMdmServerConfigUseCase = observeMdmServerConfigUseCase,
            observeSocketServerConfigUseCase = observeSocketServerConfigUseCase,
            assignableSupervisor = assignableSupervisor,
            startMonitorServiceUseCase = startMonitorServiceUseCase,
            parentViewModel = parentViewModel,
            checkIsReturnToKioskAvailableUseCase = checkIsReturnToKioskAvailableUseCase,
            maybeRestoreScreenLockUseCase = maybeRestoreScreenLockUseCase
        )
}
