package unnamed

import kotlinx.coroutines.CancellableContinuation

class ResumeContinuationLambda(
    private val continuation: CancellableContinuation<Unit>
) : Function1<ConfirmCredentialsBusEvent, Unit> {

    override operator fun invoke(event: ConfirmCredentialsBusEvent) {
        when (event) {
            is ConfirmCredentialsBusEvent.Success -> {
                continuation.resumeSafely(Unit)
            }

            is ConfirmCredentialsBusEvent.Failure -> {
                continuation.resumeWithExceptionSafely(event.cause)
            }
        }
    }

}
