/*
 * Runs admin removal and activation as suspending calls that finish only when a matching listener
 * sees the outcome on the event bus. start removes this app's admin component through the device
 * policy manager, and stop opens AskAdminActivity. Each call subscribes its listener before making
 * the request, so a fast state event is not missed. isActive reads monitorInfo.isDeployed instead
 * of querying the policy manager.
 */
package unnamed

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.admin.presentation.AskAdminActivity
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.info.domain.MonitorInfo

class AdminSupervisorImpl(private val context: Context, private val monitorInfo: MonitorInfo,
    private val eventBus: EventBus
) : LifecycleController {
    /**
     * Held for the whole suspension, so a second start or stop waits until the first continuation
     * resumes, fails or is cancelled.
     */
    private val mutex = Mutex()

    override fun isActive(): Boolean {
        AppLogger.log(TAG, "[isAdminActive]")
        return monitorInfo.isDeployed
    }

    override suspend fun start() {
        mutex.withLock {
            suspendCancellableCoroutine<Unit> { continuation ->
                AppLogger.log(TAG, "[deactivateAdmin]")
                with(eventBus.observe().ofType(SealedUiState::class.java)) {
                    subscribe(DeactivateAdminListener(continuation))
                }
                requestAdminDeactivation(context)
            }
        }
    }

    override suspend fun stop() {
        mutex.withLock {
            suspendCancellableCoroutine<Unit> { continuation ->
                AppLogger.log(TAG, "[activateAdmin]")
                with(eventBus.observe().ofType(SealedUiState::class.java)) {
                    subscribe(ActivateAdminListener(continuation))
                }
                context.startActivity(Intent(context, AskAdminActivity::class.java).apply {
                    // The context may not be an activity, and starting an activity from a
                    // non-activity context requires a new task.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                })
            }
        }
    }

    private companion object {
        private const val TAG = "AdminSupervisorImpl"

        private fun requestAdminDeactivation(context: Context) {
            with (AdminReceiver) {
                val manager = getDevicePolicyManager(context)
                val component = getAdminComponent(context)
                try {
                    manager.removeActiveAdmin(component)
                } catch (throwable: Throwable) {
                    AppLogger.logError(TAG, "[requestAdminDeactivation] exception occurred", throwable)
                    // Rethrown inside the suspendCancellableCoroutine block, so start fails with
                    // this exception and the mutex is released.
                    throw throwable
                }
            }
        }
    }
}
