/*
 * Starts a repeating check for monitor updates when the service is created. The first check runs
 * after 90 seconds and later checks run every 60 minutes, each on the io scheduler and each
 * calling maybeUpdate(true). A single field holds the subscription, and join and onServiceDestroy
 * both dispose it.
 */
package unnamed

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Отправляет периодическую проверку на обновления
 * при событии (онСервисКреате)
 */
class PeriodicMonitorUpdater(
    internal val maybeUpdateMonitorUseCase: MaybeUpdateMonitorUseCase
) : ServiceLifecycleListener {

    /**
     * Null until the first onServiceCreate call.
     */
    private var updateDisposable: Disposable? = null

    override fun onServiceCreate(context: Context) {
        // Disposing the earlier subscription first stops repeated onServiceCreate calls from
        // starting several timers at once.
        updateDisposable?.dispose()
        updateDisposable = Observable.interval(
            INITIAL_DELAY_MILLIS,
            PERIOD_MILLIS,
            TimeUnit.MILLISECONDS,
            Schedulers.io()
        ).subscribeBy {
            maybeUpdateMonitorUseCase.maybeUpdate(true)
        }
    }

    override fun join() {
        // Stops the timer. Calling it again after disposal has no further effect.
        updateDisposable?.dispose()
    }

    override fun onServiceDestroy(context: Context) {
        updateDisposable?.dispose()
    }

    companion object {
        /**
         * Проверка на обновления запускается через 1 мин 30 с
         */
        private val INITIAL_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(90)

        /**
         * Проверка на обновления запускается каждый час
         */
        private val PERIOD_MILLIS = TimeUnit.MINUTES.toMillis(60)
    }
}
