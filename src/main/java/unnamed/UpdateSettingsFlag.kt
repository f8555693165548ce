/*
 * Reducer that returns a copy of the previous UI state with enabled replaced.
 */
package unnamed

class UpdateSettingsFlag(private val enabled: Boolean) : (SettingsUiState) -> SettingsUiState {
    override fun invoke(previous: SettingsUiState): SettingsUiState {
        return previous.copy(enabled = enabled)
    }
}
