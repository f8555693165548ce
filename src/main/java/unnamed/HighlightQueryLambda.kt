/*
 * A reducer that replaces the status bar's time with the given string and leaves a null status bar
 * null.
 */
package unnamed


class HighlightQueryLambda(
    private val time: String
) : Function1<MultiAppKioskViewState, MultiAppKioskViewState> {
    override fun invoke(state: MultiAppKioskViewState): MultiAppKioskViewState {
        return state.copy(statusBarState = state.statusBarState?.copy(time = time))
    }
}
