/*
 * Completes a coroutine suspended while admin removal is pending, based on event-bus states.
 * IdleState resumes it normally, ErrorState fails it with FailedToDeactivateAdmin, and ActiveState
 * is skipped while removal is still in progress. The isActive guard ignores events after the
 * continuation has resumed or been cancelled, because resuming twice would throw.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import ru.nortezo.mcc.common.FailedToDeactivateAdmin

class DeactivateAdminListener<T : Any>(private val continuation: CancellableContinuation<Unit>) : Consumer<T> {
    override fun accept(t: T) {
        val uiState = t as SealedUiState
        if (continuation.isActive) {
            when (uiState) {
                is SealedUiState.IdleState -> {
                    AppLogger.log(TAG, "[deactivateAdmin] admin deactivated successfully")
                    continuation.resume(Unit)
                }
                is SealedUiState.ActiveState -> {}
                is SealedUiState.ErrorState -> {
                    AppLogger.log(TAG, "[deactivateAdmin] failed to deactivate admin")
                    continuation.resumeWithException(FailedToDeactivateAdmin("Admin has not been deactivated"))
                }
            }
        }
    }

    companion object {
        private const val TAG = "AdminSupervisorImpl"
    }
}
