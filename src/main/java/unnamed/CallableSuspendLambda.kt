/*
 * Runs a Callable inside a suspend lambda and resumes a CancellableContinuation with its outcome;
 * invoke binds a fresh copy to the completion given as p2 and runs it at once with a Unit result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import java.util.concurrent.Callable

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CancellableContinuation

class CallableSuspendLambda(
    private val callable: Callable<Any>,
    private val cancellableDelegate: CancellableContinuation<Any>,
    continuation: Continuation<CallableSuspendLambda>?,
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        CallableSuspendLambda(callable, cancellableDelegate, completion as Continuation<CallableSuspendLambda>)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as CallableSuspendLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any = result.getOrThrow().let {
        // A throwing Callable becomes a failed Result, so the delegate resumes with that exception
        // rather than this frame throwing.
        runCatching { callable.call() }.let(cancellableDelegate::resumeWith)
    }
}
