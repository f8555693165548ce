package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import ru.nortezo.mcc.grayscreen.domain.model.LifecyclePresentationConfig
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase
import ru.nortezo.mcc.log.domain.logger.Logger
import java.util.concurrent.TimeUnit

/**
 * Default implementation of [WipeDeviceInteractor].
 *
 * @property logger Logger used for diagnostic logs.
 * @property grayScreenPresenter Gray screen UI presenter.
 * @property backgroundPresenter Background presenter.
 * @property rebootDeviceUseCase UseCase responsible for rebooting the device.
 * @property wipeDeviceUseCase UseCase responsible for wiping the device.
 * @property setPhaseUseCase UseCase used to update monitor lifecycle phase.
 * @property getPhaseCaptionUseCase UseCase used to retrieve a human readable caption for phase.
 */
class WipeDeviceInteractorImpl(
    override val logger: Logger,
    private val grayScreenPresenter: GrayScreenPresenter,
    private val backgroundPresenter: BackgroundPresenter,
    private val rebootDeviceUseCase: RebootDeviceUseCase,
    private val wipeDeviceUseCase: WipeDeviceUseCase,
    private val setPhaseUseCase: SetPhaseUseCase,
    private val getPhaseCaptionUseCase: PhaseLabelFormatter
) : GrayScreenInteractor(), WipeDeviceInteractor {
    override val backgroundHandler: BackgroundPresenter
        get() = backgroundPresenter
    override val foregroundHandler: GrayScreenPresenter
        get() = grayScreenPresenter
    override val deviceController: RebootDeviceUseCase
        get() = rebootDeviceUseCase
    override val wipeController: WipeDeviceUseCase
        get() = wipeDeviceUseCase
    /**
     * prepare() reads this field, so startWipe sets it before calling start().
     */
    private var forceWipe = false
    override suspend fun finish() {
        // The base finish runs first; the background is hidden afterwards.
        super.finish()
        backgroundPresenter.hide()
    }

    override suspend fun prepare() {
        LogDispatcher.instance.debug("WipeDeviceInteractorImpl", "Wait before wiping device")
        // 5 seconds is 5000 ms of delay before the wipe call.
        val waitTime = TimeUnit.SECONDS.toMillis(5)
        delay(waitTime)
        try {
            wipeDeviceUseCase.wipe(forceWipe)
        } catch (e: Throwable) {
            // The failure is logged and rethrown, so the caller still sees it.
            logError("ERROR: wipe failed: ", e, logger)
            throw e
        }
    }

    /**
     * Sets the Disable phase with device admin deactivation, then starts a non-cancelable gray
     * screen whose reason is that phase's caption.
     */
    override fun startWipe(forceWipe: Boolean): Job {
        setPhaseUseCase.execute(
            MonitorLifecyclePhase.Disable(
                wipe = true
            )
        )
        this.forceWipe = forceWipe
        return start(
            caption = getPhaseCaptionUseCase.format(MonitorLifecyclePhase.Disable(wipe = true)),
            logNamespace = "wipe", logName = "wipe_process", launchConfig = LifecyclePresentationConfig(
                initiatedByUser = false,
            )
        )
    }
}
