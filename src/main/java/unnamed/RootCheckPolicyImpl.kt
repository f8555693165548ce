package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.subjects.PublishSubject

import ru.nortezo.mcc.events.domain.model.EventRootDetected
import ru.nortezo.mcc.events.domain.usecase.SendUniversalEventUseCase
import ru.nortezo.mcc.root.domain.model.RootCheckConfig

internal class RootCheckPolicyImpl(
    internal val repository: RootCheckRepository,
    internal val rootCheckApi: RootCheckApi,
    private val sendUniversalEventUseCase: SendUniversalEventUseCase,
    private val handleRootDetectedUseCase: HandleRootDetectedUseCase,
) : RootCheckPolicy {

    /**
     * Disposable to manage the whole root check flow.
     */
    private var rootCheckDisposable: Disposable? = null

    /**
     * Subject signalling that background loop must be restarted.
     */
    private val rootDetectedSubject = PublishSubject.create<Unit>()

    /**
     * Start the background loop.
     * The first run starts right away, later runs are triggered via [rootDetectedSubject].
     */
    override fun start() {
        // When checks are not allowed, nothing subscribes. A later updateConfig then only saves
        // the config, and its signal is lost.
        if (!repository.isNotOukitelDevice()) {
            Logger.warning(TAG, "Root checks are not allowed, no root checks will be scheduled")
            return
        }
        // Disposing first keeps repeated start() calls from running two loops at once.
        rootCheckDisposable?.dispose()
        // startWithItem makes the first check run immediately. Each later onNext on the subject
        // restarts the checks, repeated at the stored config's interval (EventConsumer's kind 1 runs them).
        rootCheckDisposable = rootDetectedSubject
            .startWithItem(Unit)
            .switchMap { Observable.interval(0, repository.getConfig().interval, TimeUnit.MILLISECONDS, Schedulers.io()) }
            .subscribe(EventConsumer(this, 1))
    }

    override fun updateConfig(config: RootCheckConfig) {
        // An equal config causes neither a save nor a re-run of the check.
        if (config == repository.getConfig()) {
            return
        }

        Logger.debug(TAG, "Root check config update: $config")
        repository.setConfig(config)
        // A PublishSubject drops this signal if nothing is subscribed, for example after stop().
        rootDetectedSubject.onNext(Unit)
    }

    override fun stop() {
        rootCheckDisposable?.dispose()
    }

    override fun check() {
        rootDetectedSubject.onNext(Unit)
    }

    internal fun onRootDetected(rootCheckResult: Int) {
        // The event is sent before the handler runs, so it goes out even if handling fails.
        val event = EventRootDetected(rootCheckResult, "")
        sendUniversalEventUseCase.execute(event)
        handleRootDetectedUseCase.handle()
    }

    companion object {
        private const val TAG = "RootCheckPolicyImpl"
    }
}
