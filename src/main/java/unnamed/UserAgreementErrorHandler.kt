package unnamed

import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity

/**
 * Reports a failed user agreement request to the gray screen view model.
 */
class UserAgreementErrorHandler(
    private val activity: GrayActivity
) : (Throwable) -> Unit {
    /**
     * Hands the failure to the view model as the result of the user agreement command.
     */
    override fun invoke(e: Throwable) {
        activity.viewModel.postCommandResult(GrayScreenCommand.UserAgreementRequest, e)
    }
}
