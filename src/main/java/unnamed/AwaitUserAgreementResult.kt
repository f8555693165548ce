/*
 * Saves the agreement, then suspends until the agreement activity reports a result through its
 * static onError hook, and passes that result (null or a Throwable) to the callback.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import ru.nortezo.mcc.useragreement.domain.model.UserAgreement
import ru.nortezo.mcc.useragreement.presentation.view.UserAgreementActivity

class AwaitUserAgreementResult(
    val repository: UserAgreementNotifier,
    val agreement: UserAgreement,
    val onError: (Throwable?) -> Unit
) {

    suspend fun await() {
        repository.repository.save(agreement)

        val deferred = CompletableDeferred<Throwable?>()

        // The hook is set before updateNotification so a result reported during that call still
        // completes the deferred; it is cleared once awaited.
        UserAgreementActivity.onError = { throwable ->
            deferred.complete(throwable)
        }
        repository.updateNotification()
        val error = deferred.await()
        UserAgreementActivity.onError = null
        onError(error)
    }

}
