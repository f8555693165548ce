package unnamed

import android.content.DialogInterface

/**
 * The cancel button of a dialog with action keys: runs its negative action.
 */
class DialogCancelClickListener(
    private val actions: HashMap<String, () -> Unit>,
    private val params: BaseDialogState,
    private val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        actions[(params as DialogWithActionKeys).negativeBtnActionKey]?.invoke()
    }
}
