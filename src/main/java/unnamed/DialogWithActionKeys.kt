/*
 * Dialog state that adds two action keys, both defaulting to "default", to a title and message.
 */
package unnamed

class DialogWithActionKeys(
    title: String = "",
    message: String = "",
    val negativeBtnActionKey: String = "default",
    val exportFileBtnActionKey: String = "default"
) : BaseDialogState(title, message)
