package unnamed

internal class StateReducer(private val state: UiState2) : (ExitKioskViewState) -> ExitKioskViewState {

    /**
     * Only state changes here, and currentPassword carries over from the previous view state.
     */
    override fun invoke(previous: ExitKioskViewState) =
        ExitKioskViewState(
            state = state,
            currentPassword = previous.currentPassword
        )
}
