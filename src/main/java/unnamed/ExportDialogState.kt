/*
 * Dialog state that adds three button action keys, for negative, export-to-file and server export,
 * each defaulting to "default".
 */
package unnamed

class ExportDialogState(
    title: String = "",
    message: String = "",
    val negativeBtnActionKey: String = "default",
    val exportFileBtnActionKey: String = "default",
    val serverExportBtnActionKey: String = "default",
) : BaseDialogState(title, message)
