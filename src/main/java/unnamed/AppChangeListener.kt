/*
 * Runs changed-app events from the event bus through ChangedAppProcessor for as long as the
 * service lives. onServiceCreate opens the subscription and onServiceDestroy disposes it, and the
 * single Disposable field links the two calls.
 */
package unnamed

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.nortezo.mcc.eventbus.EventBus

class AppChangeListener(
    private val eventBus: EventBus,
    private val handleAppChangeUseCase: ChangedAppProcessor,
) : ServiceLifecycleListener {

    private var appSubscriber: Disposable? = null

    override fun join() {}

    override fun onServiceCreate(context: Context) {
        // Disposing first means a second onServiceCreate cannot leave two subscriptions that would
        // each process every event.
        appSubscriber?.dispose()
        appSubscriber = eventBus.observe()
            .ofType(ChangedAppBusEvent::class.java)
            // subscribed at once (a subscription left to the io scheduler missed the changes posted meanwhile)
            .observeOn(Schedulers.io())
            .flatMap {
                // flatMap lets several handlings run at the same time. The first error is logged
                // and then ends the stream, so no further events are handled until onServiceCreate
                // runs again.
                handleAppChangeUseCase.handleChangedApp(it.changedApp).toObservable()
            }
            .doOnError(LoggingConsumer.changedAppErrorLogger)
            .onErrorComplete()
            .subscribeBy()
    }

    override fun onServiceDestroy(context: Context) {
        appSubscriber?.dispose()
        appSubscriber = null
    }
}
