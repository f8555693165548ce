package unnamed

/**
 * A row of the components tab: [displayAction] null hides the row's action icon, [actionInProgress]
 * shows its spinner, [data] is the value shown.
 */
data class ListItem(
    val displayAction: Boolean? = null,
    val actionInProgress: Boolean = false,
    val data: Any? = null,
)
