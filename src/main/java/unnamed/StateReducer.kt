package unnamed

internal class StateReducer(private val state: UiState2) : (ExitKioskViewState) -> ExitKioskViewState {

    /**
     * Only state changes here, and the password carries over from the previous view state.
     */
    override fun invoke(previous: ExitKioskViewState) =
        ExitKioskViewState(
            state = state,
            password = previous.password
        )
}
