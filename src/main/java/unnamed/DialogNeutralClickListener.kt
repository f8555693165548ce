package unnamed

import android.content.DialogInterface

/**
 * The neutral button of a dialog with action keys: runs its export-to-file action.
 */
class DialogNeutralClickListener(
    private val actions: HashMap<String, () -> Unit>,
    private val params: BaseDialogState,
    private val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        actions[(params as DialogWithActionKeys).exportFileBtnActionKey]?.invoke()
    }
}
