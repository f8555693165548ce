/*
 * Resumes the given continuation with the received throwable through resumeWithExceptionSafely,
 * for use as a one-argument cause handler.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import unnamed.CoroutineUtils.Companion.resumeWithExceptionSafely

class CancelHandler(
    private val continuation: CancellableContinuation<Unit>
) : (Throwable) -> Unit {

    override fun invoke(cause: Throwable) {
        continuation.resumeWithExceptionSafely(cause)
    }
}
