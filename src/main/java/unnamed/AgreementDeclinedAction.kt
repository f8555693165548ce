/*
 * Handles a declined agreement: a null agreement is ignored, a non-enroll one sends the view model
 * back to its previous state, and an enroll one reports the failure and is then passed to
 * acceptAgreement.
 */
package unnamed

import ru.nortezo.mcc.lifecycle.enrollment.model.UserAgreementNotAcceptedException

internal class AgreementDeclinedAction(private val viewModel: UserAgreementViewModel) {

    /**
     * Обработка ситуации, когда пользователь не принял лицензионное соглашение
     */
    fun execute() {
        AppLogger.debug("UserAgreementViewModel", "[onAgreementDeclined] userAgreement=${viewModel.agreement}")
        viewModel.agreement?.run {
            if (isEnroll().not()) {
                viewModel.dispatchCommand(PreviousStateMapper())
            } else {
                // Команде Enroll отсылаем исключение
                viewModel.sendCommandResult(UserAgreementNotAcceptedException())
                viewModel.acceptAgreement(this)
            }
        }
    }

}
