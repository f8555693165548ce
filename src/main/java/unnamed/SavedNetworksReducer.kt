/*
 * A state reducer that replaces only the saved networks list in the previous view state and keeps
 * every other field.
 */
package unnamed

class SavedNetworksReducer(
    private val savedNetworks: List<String>
) : (WifiSavedNetworksSettingsViewState) -> WifiSavedNetworksSettingsViewState {
    override fun invoke(previous: WifiSavedNetworksSettingsViewState): WifiSavedNetworksSettingsViewState {
        return previous.copy(savedNetworks = savedNetworks)
    }
}
