/*
 * Drives a boot-time gray-screen flow. startBootAction stores the requested BootAction in a state
 * flow and launches the inherited start routine in the background. prepare later reads that stored
 * action, marks boot completion and hands it to the boot action handler. finish tears down the
 * inherited flow and then hides the background presenter.
 */
package unnamed

import android.content.Context
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.grayscreen.domain.model.LifecyclePresentationConfig
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.log.domain.logger.Logger

class BootInteractorImpl(
    override val logger: Logger,
    private val grayScreenPresenter: GrayScreenPresenter,
    private val backgroundPresenter: BackgroundPresenter,
    private val rebootDeviceUseCase: RebootDeviceUseCase,
    private val wipeDeviceUseCase: WipeDeviceUseCase,
    private val context: Context,
    private val bootInfoRepository: BootInfoRepository,
    private val phaseRepository: PhaseRepository,
    private val handleBootActionTask: BootActionHandler
) : BootInteractor, GrayScreenInteractor() {

    /**
     * Holds the latest requested boot action. It stays null until startBootAction runs, and while
     * it is null prepare returns without doing anything.
     */
    private val bootActionState = MutableStateFlow<BootAction?>(null)

    override val backgroundHandler: BackgroundPresenter
        get() = backgroundPresenter

    override val foregroundHandler: GrayScreenPresenter
        get() = grayScreenPresenter

    override val deviceController: RebootDeviceUseCase
        get() = rebootDeviceUseCase

    override val wipeController: WipeDeviceUseCase
        get() = wipeDeviceUseCase

    override fun startBootAction(bootAction: BootAction): Job {
        // Emitting before start is called makes the action visible to prepare. Emit on a
        // MutableStateFlow never suspends, so this blocks only briefly.
        runBlocking { bootActionState.emit(bootAction) }
        val title = context.getString(
            when (bootAction) {
                is BootAction.Locked -> ru.nortezo.mcc.R.string.boot_device_locked
                is BootAction.Unlocked -> ru.nortezo.mcc.R.string.boot_device_unlocked
            }
        )
        // Returns the Job of the inherited start, captioned with the string resource chosen for
        // the action.
        return start(
            caption = title,
            logNamespace = "boot",
            logName = "boot_process",
            launchConfig = LifecyclePresentationConfig(launchInBackground = true)
        )
    }

    override suspend fun prepare() {
        // Waits a short time for an unlocked boot action, then falls back to the latest one.
        val bootAction = withTimeoutOrNull(timeout) {
            bootActionState.first { it == BootAction.Unlocked }
        } ?: bootActionState.value ?: return
        val phaseLocked = phaseRepository.phaseLocked
        logger.writeLine("BootInteractor onStart, phaseLocked=$phaseLocked, bootAction=$bootAction")
        // Unlocked is always handled, but Locked only when the locked phase is Control. For
        // example, Locked with any other phase skips both marking and handling.
        if (bootAction !is BootAction.Locked || phaseLocked is MonitorLifecyclePhase.Control) {
            // Passes true only for Locked, so an Unlocked action records false.
            bootInfoRepository.setBootCompleted(bootAction is BootAction.Locked)
            // A failure is logged and prepare returns early, so the exception is not rethrown and
            // the "handled" line is not written.
            runCatching { handleBootActionTask.handleBootAction(bootAction) }
                .onFailure { LogUtils.logError("ERROR: Failed to handle boot action: ", it, logger); return }
            logger.writeLine("Boot action $bootAction handled")
        }
    }

    override suspend fun finish() {
        // The parent teardown runs first, and only then is the background hidden.
        super<GrayScreenInteractor>.finish()
        logger.writeLine("Boot process finished")
        backgroundPresenter.hide()
    }

    companion object {
        /**
         * If no Unlocked action arrives within these 5 seconds, prepare uses whatever action is
         * currently stored.
         */
        private val timeout: Duration = 5.seconds
    }

}
