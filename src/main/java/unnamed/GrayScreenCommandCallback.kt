/*
 * Turns a callback-style gray screen command result into a coroutine resume: invoking this
 * callback resumes the captured continuation with the result through resumeSafely.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import unnamed.CoroutineUtils.Companion.resumeSafely
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommandResult

class GrayScreenCommandCallback(
    private val continuation: CancellableContinuation<GrayScreenCommandResult>
) : Function1<GrayScreenCommandResult, Unit> {

    override fun invoke(result: GrayScreenCommandResult) {
        continuation.resumeSafely(result)
    }
}
