/*
 * Runs one gray-screen session per start() call. The session job opens the logger, makes a new
 * finishSignal, and shows either the background or the foreground presenter, depending on
 * launchConfig. It then calls retry(), which runs prepare() in a separate launchJob, and finish(),
 * which waits on finishSignal before closing the presenter. If prepare() fails, the error is
 * turned into a DialogResult that leads to another attempt, a reboot, a wipe or a shutdown.
 * launchConfig, finishSignal, launchJob and foregroundJob are shared by these methods, so the call
 * order runSession, retry, finish must hold.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.nortezo.mcc.grayscreen.domain.model.DialogResult
import ru.nortezo.mcc.grayscreen.domain.model.LifecyclePresentationConfig
import ru.nortezo.mcc.log.domain.logger.Logger

abstract class GrayScreenInteractor(
    /**
     * Whether interactive mode can be enabled
     */
    val isInteractive: Boolean = true,
) {

    private companion object {

        const val LOG_TAG = "GrayScreenInteractor"

    }

    abstract val backgroundHandler: BackgroundPresenter

    abstract val foregroundHandler: GrayScreenPresenter

    abstract val logger: Logger

    abstract val deviceController: RebootDeviceUseCase

    abstract val wipeController: WipeDeviceUseCase

    /**
     * Replaced only when start() begins a new session. runSession, the error handling in retry and
     * finish all read it, so it must be set before the session job launches.
     */
    protected var launchConfig: LifecyclePresentationConfig = LifecyclePresentationConfig()

    /**
     * Holds the coroutine running the current prepare() attempt. retry() cancels it before
     * launching the next one.
     */
    internal var launchJob: Job? = null

    /**
     * The whole-session job returned by start(). The OK, FINISH and WIPE branches cancel it to end
     * a session that is stuck waiting in finish().
     */
    internal var foregroundJob: Job? = null

    /**
     * Completed normally when prepare() succeeds, and exceptionally by the foreground abort
     * action. finish() suspends on it, and start() makes a new one for each session because the
     * old one may already be completed.
     */
    private var finishSignal: CompletableDeferred<Unit> = CompletableDeferred()

    abstract suspend fun prepare()

    open suspend fun runSession(caption: String) {
        if (launchConfig.launchInBackground) {
            backgroundHandler.startSession(caption)
        } else {
            // Cancellation is offered only when the user started the session.
            val cancellationAllowed = launchConfig.initiatedByUser
            foregroundHandler.startSession(
                caption = caption,
                cancellationAllowed = cancellationAllowed,
                isInteractive = isInteractive,
                retryAction = { retry() },
                abortWorkAction = { finishSignal.completeExceptionally(AbortWorkException()) },
            )
        }
    }

    /**
     * Cancel-then-launch. When called from the RETRY branch, the cancel hits the job it runs in,
     * which is already at its end, and a new attempt starts.
     */
    fun retry() {
        launchJob?.cancel()
        launchJob = CoroutineUtils
            .createScope(LOG_TAG, Dispatchers.Default)
            .launch {
                try {
                    prepare()

                    // Releases finish() so it can close the session.
                    finishSignal.complete(Unit)
                } catch (thr: Throwable) {
                    // A RetryException goes straight to RETRY without showing anything. Any other
                    // error goes to the active presenter, whose handleError returns the
                    // DialogResult.
                    val dialogResult = when (thr) {
                        is RetryException -> DialogResult.RETRY

                        else ->
                            if (launchConfig.launchInBackground) {
                                backgroundHandler.handleError(
                                    throwable = thr,
                                )
                            } else {
                                foregroundHandler.handleError(
                                    throwable = thr,
                                    allowSkipOnServerErrors = launchConfig.allowSkipOnServerErrors,
                                    cancellationAllowed = launchConfig.initiatedByUser,
                                    inKme = launchConfig.inKme,
                                )
                            }
                    }

                    // Cancelling foregroundJob interrupts finish() while it waits, so hide() and
                    // finishSession() are not reached; the next start() opens a new session.
                    when (dialogResult) {
                        DialogResult.OK, DialogResult.FINISH -> {
                            foregroundHandler.shutdown()
                            foregroundJob?.cancel()
                        }

                        DialogResult.RETRY -> {
                            retry()
                        }

                        DialogResult.REBOOT -> {
                            // If the reboot throws, the presenter reports the failure and shuts
                            // down. This branch leaves foregroundJob running.
                            runCatching {
                                deviceController.reboot()
                            }.onFailure {
                                foregroundHandler.handleRebootFailure()
                                foregroundHandler.shutdown()
                            }
                        }

                        DialogResult.WIPE -> {
                            // A wipe failure is only logged, and the shutdown and cancel below run
                            // either way.
                            runCatching {
                                wipeController.wipe(needsForceWipe = false)
                            }.onFailure { throwable ->
                                LogDispatcher.instance.debug(LOG_TAG, "[onStart] wipe failure, error=$throwable")
                            }

                            foregroundHandler.shutdown()
                            foregroundJob?.cancel()
                        }
                    }
                }
            }
    }

    open suspend fun finish() {
        // If the abort action completed the signal exceptionally, await throws AbortWorkException
        // and the steps below are skipped.
        finishSignal.await()

        if (launchConfig.launchInBackground) {
            backgroundHandler.finishSession()
        } else {
            foregroundHandler.hide()
        }

        LogDispatcher.instance.debug(LOG_TAG, "[onFinish]")
    }

    /**
     * Synchronized so that checking and replacing foregroundJob happens as one step across
     * threads.
     */
    @Synchronized
    fun start(
        caption: String,
        logNamespace: String,
        logName: String,
        launchConfig: LifecyclePresentationConfig,
    ): Job {

        LogDispatcher.instance.debug(LOG_TAG, "[onStart] logName=$logName isActive=${foregroundJob?.isActive}")

        val existedForegroundJob = foregroundJob
        // Concurrent or repeated calls get the running job instead of starting a second session;
        // that session keeps its own config.
        if (existedForegroundJob != null && existedForegroundJob.isActive) return existedForegroundJob

        this.launchConfig = launchConfig

        val newForegroundJob = CoroutineUtils
            .createScope(LOG_TAG, Dispatchers.Default)
            .launch {
                LogDispatcher.instance.debug(LOG_TAG, "[onStart] launch job, logName=$logName")

                logger.writeEntry(dir = "logs/$logNamespace", tag = logName)

                logger.use {
                    // A new deferred per session, so a signal completed by an earlier session does
                    // not release finish() at once.
                    finishSignal = CompletableDeferred()

                    runSession(caption)

                    // Returns right after launching launchJob, and finish() then waits for its
                    // outcome.
                    retry()

                    finish()
                }
            }

        foregroundJob = newForegroundJob

        return newForegroundJob
    }

}
