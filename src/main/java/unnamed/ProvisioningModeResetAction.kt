/*
 * Dialog click listener that ignores the dialog and the button pressed, and finishes the
 * provisioning mode activity with a false result and no data.
 */
package unnamed

import android.content.DialogInterface
import ru.nortezo.mcc.admin.presentation.provisionmode.view.SelectProvisioningModeActivity

class ProvisioningModeResetAction(
    private val activity: SelectProvisioningModeActivity,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.finishWithResult(
            false,
            data = null,
        )
    }
}
