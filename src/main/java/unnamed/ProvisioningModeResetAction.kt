package unnamed

import ru.nortezo.mcc.admin.presentation.provisionmode.view.SelectProvisioningModeActivity

class ProvisioningModeResetAction(
    private val activity: SelectProvisioningModeActivity,
) : () -> Unit {
    override fun invoke() {
        // Finishes the activity with a false result and no error attached.
        activity.finishWithResult(
            false,
            throwable = null,
        )
    }
}
