/*
 * Runs the compliance phase on top of the gray-screen base interactor. prepare starts the event
 * queue, wake lock and assignable queue, then registers device info and updates inventory. It then
 * requests a restriction sync and sets periodic sync defaults. Each step sits in its own
 * runCatching, so a failure is only logged and later steps still run. start launches the phase
 * with the compliance caption and log names. finish hides the gray screen, reloads screen-lock
 * state and posts a switch to the Init phase. The getters at the end hand the constructor
 * dependencies to the inherited members.
 */
package unnamed

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job

import ru.nortezo.mcc.grayscreen.domain.model.LifecyclePresentationConfig
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.log.domain.logger.Logger

internal class ComplianceInteractorImpl(
    override val logger: Logger,
    private val grayScreenPresenter: GrayScreenPresenter,
    private val backgroundPresenter: BackgroundPresenter,
    private val rebootDeviceUseCase: RebootDeviceUseCase,
    private val wipeDeviceUseCase: WipeDeviceUseCase,
    private val getPhaseCaptionUseCase: PhaseLabelFormatter,
    private val registerDeviceInfoUseCase: RegisterDeviceInfoUseCase,
    private val updateInventoryUseCase: UpdateInventoryUseCase,
    private val assignableSupervisor: AssignableScheduler,
    private val assignableQueue: AssignableQueue,
    private val startUniversalEventQueueUseCase: StartUniversalEventQueueUseCase,
    private val reloadScreenLockUseCase: MaybeChangeScreenLockComponentStateUseCase,
    private val wakeLockPolicy: WakeLockPolicy,
) : GrayScreenInteractor(), ComplianceInteractor {

    /**
     * Steps run in the order written, and none returns a value. The only trace of success or
     * failure is the logger line each step writes.
     */
    override suspend fun prepare() {
        logger.writeLine("Start Compliance")

        runCatching {
            startUniversalEventQueueUseCase.start()
        }.onSuccess {
            logger.writeLine("UniversalEventQueue started")
        }.onFailure {
            logger.writeLine("Failed to start UniversalEventQueue: $it")
        }

        runCatching {
            wakeLockPolicy.acquireWakeLock()
        }.onSuccess {
            logger.writeLine("Wake lock acquired")
        }.onFailure {
            logger.writeLine("Failed to acquire wake lock: $it")
        }

        runCatching {
            assignableQueue.start()
        }.onSuccess {
            logger.writeLine("assignableQueue startWorkers")
        }.onFailure {
            logger.writeLine("Failed to start assignableQueue: $it")
        }

        // Registration and inventory share one runCatching, so if sendDeviceInfo throws, the
        // inventory update is never started. Errors delivered to the subscription's error callback
        // are logged there, not by onFailure below.
        runCatching {
            registerDeviceInfoUseCase.sendDeviceInfo(registerOnly = false)
            updateInventoryUseCase.updateAllInventory().subscribe({}, { logger.writeLine("Failed to update inventory: $it") })
        }.onSuccess {
            logger.writeLine("Register device info done")
        }.onFailure {
            logger.writeLine("Failed to register device info: $it")
        }

        runCatching {
            assignableSupervisor.requestSync(
                false,
                true,
            )
        }.onSuccess {
            logger.writeLine("Synchronize restrictions assignables")
        }.onFailure {
            logger.writeLine("Failed to synchronize restrictions assignables: $it")
        }

        // Passes ONE_MINUTE_MILLIS (60,000 ms) with the other fixed arguments. A failure here only
        // logs "Failed to schedule synchronization".
        runCatching {
            AssignableScheduler.DefaultsHelper.setPeriodDefaults(
                assignableSupervisor, ONE_MINUTE_MILLIS, 0L, 0b10, null,
            )
        }.onSuccess {
            logger.writeLine("Schedule synchronization")
        }.onFailure {
            logger.writeLine("Failed to schedule synchronization: $it")
        }
    }

    /**
     * super.finish runs first. The Init phase event is posted last, so it goes out only after the
     * gray screen is hidden and screen lock is reloaded.
     */
    override suspend fun finish() {
        super.finish()
        LogDispatcher.instance.debug("ComplianceInteractorImpl", "onFinish")

        grayScreenPresenter.hide()
        reloadScreenLockUseCase.execute()

        LogDispatcher.instance.debug("ComplianceInteractorImpl", "Start initialization")
        AppComponentHolder.appComponent.eventBus.post(MonitorEvent.PhaseChanged(MonitorLifecyclePhase.Init))
    }

    /**
     * Returns the Job produced by the base start, with an empty default
     * LifecyclePresentationConfig.
     */
    override fun start(): Job = start(
        caption = getPhaseCaptionUseCase.format(MonitorLifecyclePhase.Compliance),
        logNamespace = "compliance",
        logName = "compliance_process",
        launchConfig = LifecyclePresentationConfig(),
    )

    /**
     * Each override returns the same constructor instance on every read.
     */
    override val backgroundHandler get() = backgroundPresenter

    override val foregroundHandler get() = grayScreenPresenter

    override val deviceController get() = rebootDeviceUseCase

    override val wipeController get() = wipeDeviceUseCase

    private companion object {
        /**
         * 1 minute converted by TimeUnit gives 60,000 ms.
         */
        val ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1L)
    }

}
