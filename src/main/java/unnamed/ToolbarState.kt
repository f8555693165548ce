package unnamed

/**
 * Toolbar updates delivered as LocationState2 values. The private constructor limits subclasses to
 * the two nested here.
 */
sealed class ToolbarState private constructor() : LocationState2() {

    data class ChangeToolbarTitle(
        val title: String
    ) : ToolbarState()

    data class ChangeToolbarState(
        val toolbarEnabled: Boolean
    ) : ToolbarState()

}
