/*
 * Routes a dialog button click by mode. Mode 0 runs a callback taken from the owner map by the
 * export dialog's key, and any other mode reports OK for a gray screen command.
 */
package unnamed

import android.content.DialogInterface
import ru.nortezo.mcc.grayscreen.domain.model.DialogResult
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommandResultData
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity

class DialogClickHandler(private val owner: Any, private val payload: Any, private val mode: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                // Mode 0 needs an ExportDialogState payload and an owner map of no-argument
                // functions. If no entry matches the key, nothing runs.
                val params = payload as BaseDialogState
                (params as ExportDialogState).exportFileBtnActionKey.let { key ->
                    (owner as HashMap<*, *>)[key]?.let { action -> (action as () -> Unit)() }
                }
            }

            else -> {
                // The which index is ignored, so every click counts as OK.
                Logger.instance.info("GrayActivity", "Warning Dialog result: OK")
                (owner as GrayActivity).viewModel.postCommandResult(
                    command = payload as GrayScreenCommand,
                    data = GrayScreenCommandResultData.Dialog(DialogResult.OK)
                )
            }
        }
    }
}
