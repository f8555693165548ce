/*
 * Drives the monitor's init phase. startInit marks the phase as Init and starts the inherited
 * gray-screen flow, prepare runs the setup steps, and finish moves the app to the Control phase.
 * Each step in prepare is wrapped in runCatching so that its outcome is logged. Only failures in
 * saving the version, enabling default protection and starting the monitor service stop prepare by
 * throwing. Every other failing step is just logged, and the next step runs. The presenters and
 * the reboot and wipe use cases reach the parent GrayScreenInteractor through the overridden
 * handler properties.
 */
package unnamed

import kotlinx.coroutines.Job
import ru.nortezo.mcc.grayscreen.domain.model.LifecyclePresentationConfig
import ru.nortezo.mcc.lifecycle.init.model.DefaultProtectionActivationException
import ru.nortezo.mcc.lifecycle.init.model.MonitorServiceStartException
import ru.nortezo.mcc.lifecycle.init.model.MonitorVersionNotSavedException
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.log.domain.logger.Logger

class MonitorStartupTask(
    override val logger: Logger,
    private val grayScreenPresenter: GrayScreenPresenter,
    private val backgroundPresenter: BackgroundPresenter,
    private val rebootDeviceUseCase: RebootDeviceUseCase,
    private val wipeDeviceUseCase: WipeDeviceUseCase,
    val enableDefaultProtectionTask: EnableDefaultProtectionTask,
    val enableSendEventsTask: EnableSendEventsTask,
    val getPhaseCaptionUseCase: PhaseLabelFormatter,
    val knoxInfo: KnoxInfo,
    val updateMonitorInstallationTimeTask: TimestampUpdater,
    val sendMonitorInstalledEventTask: SendMonitorInstalledEventTask,
    val setDefaultRootCheckConfigTask: SetDefaultRootCheckConfigTask,
    val setKnoxWifiAutomaticConnectionTask: SetKnoxWifiAutomaticConnectionTask,
    val setPhaseUseCase: SetPhaseUseCase,
    val startMonitorServiceUseCase: StartMonitorServiceUseCase,
    val writeVersionToUpgradePrefsTask: WriteVersionToUpgradePrefsTask,
    val startUniversalEventQueueUseCase: StartUniversalEventQueueUseCase
) : GrayScreenInteractor(), InitPhaseInteractor {

    /**
     * The parent's finish runs first, then the background is hidden and a log line written. The
     * Control phase is set as the very last step.
     */
    override suspend fun finish() {
        super.finish()
        backgroundPresenter.hide()
        logger.writeLine("Start control")
        setPhaseUseCase.execute(MonitorLifecyclePhase.Control)
    }

    override suspend fun prepare() {
        // Failures of the first two steps are logged only as warnings, and prepare carries on.
        runCatching { enableSendEventsTask.execute() }
            .onSuccess { logger.writeLine("Events enabled") }
            .onFailure { AppLogger.logFailure("WARNING: Failed enable events: ", it, logger) }

        runCatching { startUniversalEventQueueUseCase.start() }
            .onSuccess { logger.writeLine("Universal event queue started") }
            .onFailure { AppLogger.logFailure("WARNING: Failed to start universal event queue: ", it, logger) }

        // The result is kept so that, after logging, a failure becomes
        // MonitorVersionNotSavedException. This ends prepare before protection or the service is
        // touched.
        val versionSaved = runCatching { writeVersionToUpgradePrefsTask.execute() }
            .onSuccess { logger.writeLine("Monitor version saved") }
            .onFailure { AppLogger.logFailure("ERROR: Failed to save monitor version: ", it, logger) }
        if (versionSaved.isFailure) {
            throw MonitorVersionNotSavedException()
        }

        // A failure of enforce is logged and then turned into
        // DefaultProtectionActivationException, which is built without the original exception as
        // its cause.
        val protectionEnabled = runCatching { enableDefaultProtectionTask.enforce() }
            .onSuccess { logger.writeLine("Default device protection enabled") }
            .onFailure { AppLogger.logFailure("ERROR: Failed to enable default device protection: ", it, logger) }
        if (protectionEnabled.isFailure) {
            throw DefaultProtectionActivationException()
        }

        // This failure is logged as ERROR but is not fatal, and the following steps still run.
        runCatching { setDefaultRootCheckConfigTask.reset() }
            .onSuccess { logger.writeLine("Default root check config set") }
            .onFailure { AppLogger.logFailure("ERROR: Failed to set default root check config: ", it, logger) }

        runCatching { updateMonitorInstallationTimeTask.run() }
            .onSuccess { logger.writeLine("Monitor installation time updated") }
            .onFailure { AppLogger.logFailure("WARNING: Failed to update monitor installation time: ", it, logger) }

        // A failure to enqueue the installed event is logged as ERROR but does not stop the Knox
        // step or the service start.
        runCatching { sendMonitorInstalledEventTask.sendInstalledEvent() }
            .onSuccess { logger.writeLine("Monitor installed event enqueued") }
            .onFailure { AppLogger.logFailure("ERROR: Failed to enqueue monitor installed event: ", it, logger) }

        // Only applied for Knox API levels 6 to 34
        if (knoxInfo.isKnoxSupported() && knoxInfo.apiLevel in 6 until 35) {
            // The call runs only when Knox is supported as well, and a failure here is logged
            // without blocking the service start.
            runCatching { setKnoxWifiAutomaticConnectionTask.enableWifiAutoConnect() }
                .onSuccess { logger.writeLine("AutomaticConnectionToWifi by Knox set") }
                .onFailure { AppLogger.logFailure("ERROR: Failed AutomaticConnectionToWifi by Knox set: ", it, logger) }
        } else {
            logger.writeLine("Skip setting AutomaticConnectionToWifi by Knox")
        }

        // Runs last, with true as its argument. Its failure is the third fatal case and raises
        // MonitorServiceStartException, again without the cause attached.
        val serviceStarted = runCatching { startMonitorServiceUseCase.start(true) }
            .onSuccess { logger.writeLine("Monitor service started") }
            .onFailure { AppLogger.logFailure("ERROR: Failed to start monitor service: ", it, logger) }
        if (serviceStarted.isFailure) {
            throw MonitorServiceStartException()
        }
    }

    /**
     * The phase is set before start is called, and the caption is formatted from that same Init
     * value. The Job returned by the inherited start goes back to the caller.
     */
    override fun startInit(): Job {
        val lifecyclePhase = MonitorLifecyclePhase.Init
        setPhaseUseCase.execute(lifecyclePhase)
        return start(
            getPhaseCaptionUseCase.format(lifecyclePhase),
            "init",
            "init_process",
            LifecyclePresentationConfig(false, false, true, false)
        )
    }

    /**
     * These four getters pass the injected presenters and use cases to the parent, and each
     * returns the same instance on every read.
     */
    override val backgroundHandler get() = backgroundPresenter

    override val foregroundHandler get() = grayScreenPresenter

    override val deviceController get() = rebootDeviceUseCase

    override val wipeController get() = wipeDeviceUseCase
}
