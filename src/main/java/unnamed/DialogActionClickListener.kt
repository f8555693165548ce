package unnamed

import android.content.DialogInterface

private class DialogActionClickListener(
    private val actions: HashMap<String, () -> Unit>,
    private val params: BaseDialogState,
    private val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Type 0 requires a ConfirmDialogState and any other type requires an ExportDialogState; a
        // mismatch throws ClassCastException. A missing key does nothing.
        when (type) {
            0 -> actions[(params as ConfirmDialogState).actionKey]?.invoke()
            else -> actions[(params as ExportDialogState).negativeBtnActionKey]?.invoke()
        }
    }
}
