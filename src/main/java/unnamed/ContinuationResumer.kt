/*
 * Adapts a cancellable continuation into a callback that resumes it with Unit.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation

class ContinuationResumer(
    private val continuation: CancellableContinuation<Unit>
) : (LocationState2) -> Unit {

    /**
     * The received state is ignored, so any LocationState2 value resumes the waiting coroutine.
     */
    override fun invoke(t: LocationState2) {
        continuation.resumeSafely(Unit)
    }

}
