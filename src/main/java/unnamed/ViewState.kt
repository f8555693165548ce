package unnamed

object ViewState {

    /**
     * Returns a reducer that replaces only state and keeps every other field of previous.
     */
    @JvmName("fromState")
    fun updater(state: UiState<Unit>) = { previous: SettingsUiState ->
        previous.copy(state = state)
    }
}
