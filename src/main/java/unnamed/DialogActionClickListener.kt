package unnamed

import android.content.DialogInterface

class DialogActionClickListener(
    private val actions: HashMap<String, () -> Unit>,
    private val params: BaseDialogState,
    private val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Type 0 requires an ExportDialogState and any other type requires a ConfirmDialogState; a
        // mismatch throws ClassCastException. A missing key does nothing.
        when (type) {
            0 -> actions[(params as ExportDialogState).negativeBtnActionKey]?.invoke()
            else -> actions[(params as ConfirmDialogState).actionKey]?.invoke()
        }
    }
}
