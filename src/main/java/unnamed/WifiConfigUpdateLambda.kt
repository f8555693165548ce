/*
 * A state reducer that returns a copy of the previous view state with wifiEnabled set to the value
 * fixed at construction.
 */
package unnamed

internal class WifiConfigUpdateLambda(private val enabled: Boolean) : (WifiNetworksSettingsViewState) -> WifiNetworksSettingsViewState {
    override fun invoke(previous: WifiNetworksSettingsViewState): WifiNetworksSettingsViewState {
        return previous.copy(wifiEnabled = enabled)
    }
}
