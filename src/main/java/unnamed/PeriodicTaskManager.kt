/*
 * Keeps at most one 15-second interval subscription alive under the instance lock and changes
 * MonitorWait state when the subscription starts and stops.
 */
package unnamed

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class PeriodicTaskManager: WakeUpPolicy {

    companion object {
        private val DEFAULT_VALUE = 0
    }

    private var timer: Disposable? = null

    /**
     * Starts a timer ticking every 15 seconds.
     */
    @Synchronized
    override fun start(context: Context) {
        // Repeated start calls do nothing while a timer exists, so the wait flag is reset only
        // once per run.
        if (timer == null) {
            MonitorWait.isWaiting = false
            timer = Observable.interval(15L, 15L, TimeUnit.SECONDS).subscribe()
        }
    }

    @Synchronized
    override fun stop(context: Context) {
        // Calling stop without a prior start does nothing, including the wait clearing.
        timer?.let {
            it.dispose()
            timer = null
            MonitorWait.clearWait()
        }
    }
}
