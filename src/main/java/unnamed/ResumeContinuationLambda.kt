/*
 * Completes a suspended coroutine from a credential confirmation bus event. Success resumes it
 * with Unit, and Failure resumes it with the event's throwable; both go through the CoroutineUtils
 * resumeSafely helpers.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import unnamed.CoroutineUtils.Companion.resumeSafely
import unnamed.CoroutineUtils.Companion.resumeWithExceptionSafely

class ResumeContinuationLambda(
    private val continuation: CancellableContinuation<Unit>
) : Function1<ConfirmCredentialsBusEvent, Unit> {

    override operator fun invoke(event: ConfirmCredentialsBusEvent) {
        when (event) {
            is ConfirmCredentialsBusEvent.Success -> {
                continuation.resumeSafely(Unit)
            }

            is ConfirmCredentialsBusEvent.Failure -> {
                continuation.resumeWithExceptionSafely(event.th)
            }
        }
    }

}
