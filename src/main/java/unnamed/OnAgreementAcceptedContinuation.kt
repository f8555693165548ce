/*
 * Runs the onAgreementAccepted step for UserAgreementViewModel as a coroutine body: it logs the
 * current agreement, does nothing when none is set, and otherwise clears its notify flag, reports
 * the acceptance, then calls acceptAgreement. Non-enrollment agreements queue a
 * CommandRegisterUserAgreementStatus with accepted set to true, while enrollment agreements send a
 * null command result instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import ru.nortezo.mcc.commands.CommandQueue
import ru.nortezo.mcc.commands.command.CommandRegisterUserAgreementStatus

internal class OnAgreementAcceptedContinuation(private val owner: UserAgreementViewModel, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation),
    (CoroutineScope, Continuation<Unit>?) -> Any? {
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val method_type = "UserAgreementViewModel"
        AppLogger.debug(method_type, StringBuilderFactory.create("[onAgreementAccepted] userAgreement=").append(this.owner.agreement).toString())
        val userAgreement = this.owner.agreement ?: return Unit
        userAgreement.isNotify = false
        if (!userAgreement.isEnroll()) {
            CommandQueue.push(this.owner.context, CommandRegisterUserAgreementStatus(userAgreement.id, true))
        } else {
            this.owner.sendCommandResult(null)
        }
        this.owner.acceptAgreement(userAgreement)
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val safeCompletion = completion as Continuation<Any?>?
        return OnAgreementAcceptedContinuation(this.owner, safeCompletion)
    }

    /**
     * Builds a fresh instance and runs its body at once; p2 must be non-null.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>?): Any? {
        return (create(p1, p2!!) as OnAgreementAcceptedContinuation).invokeSuspend(Result.success(Unit))
    }
}
