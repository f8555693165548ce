/*
 * Ties a screen lock compliance check to the service lifecycle. On create it subscribes to the
 * event bus and starts the asynchronous compliance check for each ScreenLockSystemEvent. On
 * destroy it disposes that subscription. Both callbacks return early while monitorInfo.isPaused is
 * true.
 */
package unnamed

import android.content.Context
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.info.domain.MonitorInfo

class ScreenLockComplianceMonitor(
    private val monitorInfo: MonitorInfo,
    private val eventBus: EventBus,
    private val checkScreenLockPoliciesComplianceUseCase: AsyncAction,
) : ServiceLifecycleListener {

    private var screenLockSubscription: Disposable? = null

    override fun join() = Unit

    override fun onServiceCreate(context: Context) {
        if (monitorInfo.isPaused) return
        // Any earlier subscription is disposed first, so repeated create calls do not stack
        // observers that would each run the check.
        screenLockSubscription?.dispose()
        // After an upstream error, onErrorComplete ends the stream, so no later events are
        // checked.
        screenLockSubscription = eventBus.observe()
            .filter { it is ScreenLockSystemEvent }
            .subscribeOn(Schedulers.io())
            .doOnNext {
                // A failed check is only logged here and never reaches the outer stream, so one
                // failure does not stop later events from being checked.
                checkScreenLockPoliciesComplianceUseCase.execute().subscribeQuietly({}) {
                    Logger.error(
                        tag = TAG,
                        message = "Error while check screen lock policies on background: $it"
                    )
                }
            }
            .doOnError { Logger.error(TAG, message = "Error check screen lock compliance: $it") }
            .onErrorComplete()
            .subscribeBy()
    }

    override fun onServiceDestroy(context: Context) {
        if (monitorInfo.isPaused) return
        screenLockSubscription?.dispose()
        screenLockSubscription = null
    }

    companion object {
        const val INITIAL_VALUE = 0
        private const val TAG = "ScreenLockComplianceMonitor"
    }
}
