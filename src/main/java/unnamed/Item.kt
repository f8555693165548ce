package unnamed

/**
 * A null displayAction is a third state, besides true and false.
 */
data class Item(
    val displayAction: Boolean? = null,
    val actionInProgress: Boolean = false,
    val data: Any?
)
