/*
 * Handles a dialog button click in one of two ways, picked by ownerType. A value of 0 runs the
 * export-file action stored in a key-to-action map, and any other value starts a GrayActivity's
 * reboot flow.
 */
package unnamed

import android.content.DialogInterface
import android.view.View
import ru.nortezo.mcc.grayscreen.domain.model.DialogResult
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommandResultData
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity

class DialogClickListener7(private val owner: Any, private val cmd: Any, private val ownerType: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // owner and cmd must match the chosen branch; a mismatched type makes the casts throw
        // ClassCastException.
        when (ownerType) {
            0 -> {
                val self = owner as HashMap<Any, () -> Unit>
                val dialogState = cmd as BaseDialogState
                val exportKey = (dialogState as DialogWithActionKeys).exportFileBtnActionKey
                // If no action is registered under the export key, the click does nothing.
                self[exportKey]?.invoke()
            }
            else -> {
                val self = owner as GrayActivity
                val command = cmd as GrayScreenCommand

                Logger.debug("GrayActivity", "Error Dialog result: REBOOT")
                self.binding.progressImage.visibility = View.VISIBLE
                self.binding.rebootButton.visibility = View.INVISIBLE
                self.viewModel.postCommandResultData(command, GrayScreenCommandResultData.Dialog(DialogResult.REBOOT))
            }
        }
    }
}
