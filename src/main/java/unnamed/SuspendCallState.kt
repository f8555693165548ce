/*
 * Resumes MonitorConfigApplicator.applyCorporateLicense. invokeSuspend stores the result, sets the
 * top bit of suspendState and re-enters that function with this object as its continuation. The
 * file-level suppression is what lets this class extend the internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendCallState(
    private val owner: MonitorConfigApplicator,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var key: Any? = null
    var arg: String? = null
    var suspendState: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the continuation as being resumed
        this.suspendState = this.suspendState or Integer.MIN_VALUE
        return MonitorConfigApplicator.applyCorporateLicense(owner, null, this)
    }
}
