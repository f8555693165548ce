/*
 * Suspends the caller until a credentials confirmation screen reports its outcome on the event
 * bus. confirmCredentials first subscribes to the first ConfirmCredentialsBusEvent and only then
 * starts ConfirmCredentialsActivity, so the subscription exists before the screen can post. A
 * Failure event resumes the caller with its throwable, and any other event resumes it normally.
 */
package unnamed

import android.content.Context
import android.content.Intent
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.password.presentation.view.ConfirmCredentialsActivity
import java.util.Objects
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CredentialsConfirmationLauncher(
    private val context: Context,
    private val eventBus: EventBus,
) : ConfirmCredentialsGate {

    override suspend fun confirmCredentials(): Unit = suspendCancellableCoroutine { continuation ->
        val events = eventBus
            .observe()
            .ofType(ConfirmCredentialsBusEvent::class.java)
        val scheduler = Schedulers.io()
        Objects.requireNonNull(scheduler, "scheduler is null")
        // Resume once the confirmation screen reports its result on the bus
        val disposable = events.firstOrError().observeOn(scheduler).subscribeBy(
            onError = { continuation.resumeWithException(it) },
            onSuccess = {
                if (it is ConfirmCredentialsBusEvent.Failure) continuation.resumeWithException(it.th)
                else continuation.resume(Unit)
            },
        )
        // Cancelling the coroutine disposes the bus subscription, so it does not outlive the
        // caller.
        continuation.invokeOnCancellation { disposable.dispose() }

        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity.
        Intent(context, ConfirmCredentialsActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .let(context::startActivity)
    }
}
