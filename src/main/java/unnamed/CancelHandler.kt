package unnamed

import kotlinx.coroutines.CancellableContinuation

class CancelHandler(
    private val continuation: CancellableContinuation<Unit>
) : (Throwable) -> Unit {

    /**
     * Resumes the continuation exceptionally with the cancellation cause.
     */
    override fun invoke(cause: Throwable) {
        CoroutineUtils.resumeWithExceptionSafely(
            continuation = continuation,
            throwable = cause
        )
    }
}
