package unnamed

/**
 * OK/cancel dialog: OK runs the action under [btnActionKey], Cancel the one under [actionKey].
 */
class ConfirmDialogState(
    title: String = "",
    message: String = "",
    val actionKey: String = "default",
    val btnActionKey: String = "default",
) : BaseDialogState(title, message)
