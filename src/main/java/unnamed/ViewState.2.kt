package unnamed

/**
 * The rest of ViewState (not built): the updater of the Wi-Fi settings state, whose
 * SettingsUiState is not in the build yet. It moves back into ViewState.kt as that comes in.
 */
object ViewState {

    /**
     * Returns a reducer that replaces only state and keeps every other field of previous.
     */
    @JvmName("fromState")
    fun updater(state: UiState<Unit>) = { previous: SettingsUiState ->
        previous.copy(state = state)
    }
}
