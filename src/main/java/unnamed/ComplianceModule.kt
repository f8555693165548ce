/*
 * Builds compliance dependencies by hand: a file logger for a context, and a
 * ComplianceInteractorImpl wired from the given collaborators. The interactor is returned only as
 * its ComplianceInteractor interface.
 */
package unnamed

import android.content.Context

import ru.nortezo.mcc.log.domain.logger.Logger

class ComplianceModule {

    /**
     * Each call creates a new FileLogger and nothing is cached. A caller that needs one shared
     * logger must keep the instance it gets.
     */
    fun createLogger(context: Context): Logger = FileLogger(context, null, true)

    /**
     * Passes every argument through by name unchanged. The logger given here is the one prepare
     * writes its step results to. Callers see only the interface, not the internal class.
     */
    fun createComplianceInteractor(
        logger: Logger,
        grayScreenPresenter: GrayScreenPresenter,
        backgroundPresenter: BackgroundPresenter,
        rebootDeviceUseCase: RebootDeviceUseCase,
        wipeDeviceUseCase: WipeDeviceUseCase,
        getPhaseCaptionUseCase: PhaseLabelFormatter,
        registerDeviceInfoUseCase: RegisterDeviceInfoUseCase,
        updateInventoryUseCase: UpdateInventoryUseCase,
        assignableSupervisor: AssignableScheduler,
        assignableQueue: AssignableQueue,
        startUniversalEventQueueUseCase: StartUniversalEventQueueUseCase,
        reloadScreenLockUseCase: MaybeChangeScreenLockComponentStateUseCase,
        wakeLockPolicy: WakeLockPolicy,
    ): ComplianceInteractor = ComplianceInteractorImpl(
        logger = logger,
        grayScreenPresenter = grayScreenPresenter,
        backgroundPresenter = backgroundPresenter,
        rebootDeviceUseCase = rebootDeviceUseCase,
        wipeDeviceUseCase = wipeDeviceUseCase,
        getPhaseCaptionUseCase = getPhaseCaptionUseCase,
        registerDeviceInfoUseCase = registerDeviceInfoUseCase,
        updateInventoryUseCase = updateInventoryUseCase,
        assignableSupervisor = assignableSupervisor,
        assignableQueue = assignableQueue,
        startUniversalEventQueueUseCase = startUniversalEventQueueUseCase,
        reloadScreenLockUseCase = reloadScreenLockUseCase,
        wakeLockPolicy = wakeLockPolicy,
    )

}
