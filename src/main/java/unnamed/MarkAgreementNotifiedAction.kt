/*
 * Clears the agreement's notify flag and saves it, then cancels the notification only when
 * `isEnroll()` returns false.
 */
package unnamed

import ru.nortezo.mcc.useragreement.domain.model.UserAgreement

class MarkAgreementNotifiedAction(
    private val agreement: UserAgreement,
    private val owner: UserAgreementNotifier
) {

    operator fun invoke() {
        agreement.isNotify = false
        owner.repository.save(agreement)
        if (!agreement.isEnroll()) {
            owner.cancelNotification(owner.context)
        }
    }
}
