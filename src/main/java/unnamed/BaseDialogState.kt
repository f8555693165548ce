package unnamed

/**
 * Title and message of a dialog shown by DialogActivity; the subclass says which buttons it has.
 */
abstract class BaseDialogState(
    val title: String = "",
    val message: String = "",
)
