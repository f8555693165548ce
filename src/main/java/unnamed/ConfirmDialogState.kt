package unnamed

/**
 * OK/cancel dialog: OK runs the action under [actionKey].
 */
class ConfirmDialogState(
    title: String = "",
    message: String = "",
    val actionKey: String = "default",
) : BaseDialogState(title, message)
