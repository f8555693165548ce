/*
 * Saves the agreement through the notifier's repository, then asks the notifier to refresh its
 * notification.
 */
package unnamed

import ru.nortezo.mcc.useragreement.domain.model.UserAgreement

class ResetPasswordSuspendLambda  (private val owner: UserAgreementNotifier, private val agreement: UserAgreement) {
    fun invokeSuspend() {
        owner.repository.save(agreement)
        owner.updateNotification()
    }
}
