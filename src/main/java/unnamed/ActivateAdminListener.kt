/*
 * Turns event-bus SealedUiState events into the result of a coroutine suspended while admin
 * activation is pending. ActiveState resumes it normally, ErrorState fails it with
 * FailedToActivateAdmin, and IdleState is ignored as not yet decisive.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import ru.nortezo.mcc.common.FailedToActivateAdmin

class ActivateAdminListener<T : Any>(
    private val continuation: CancellableContinuation<Unit>) : Consumer<T> {
    override fun accept(t: T) {
        val uiState = t as SealedUiState
        // Events after the continuation has resumed or been cancelled are dropped, because
        // resuming it a second time would throw.
        if (continuation.isActive) {
            when (uiState) {
                is SealedUiState.ActiveState -> {
                    AppLogger.log(TAG, "[activateAdmin] admin activated successfully")
                    continuation.resume(Unit)
                }
                is SealedUiState.IdleState -> {}
                is SealedUiState.ErrorState -> {
                    AppLogger.log(TAG, "[activateAdmin] failed to activate admin")
                    continuation.resumeWithException(
                        FailedToActivateAdmin("Admin has not been activated"))
                }
            }
        }
    }

    companion object {
        private const val TAG = "AdminSupervisorImpl"
    }
}
