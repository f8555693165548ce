/*
 * A reducer that returns a copy of the Wi-Fi settings state with only its error field replaced by
 * the stored outcome. All other fields carry over unchanged.
 */
package unnamed

internal class ScreenStatePatcher(
    private val patch: Outcome
) : (WifiNetworksSettingsViewState) -> WifiNetworksSettingsViewState {

    override fun invoke(previous: WifiNetworksSettingsViewState): WifiNetworksSettingsViewState {
        return previous.copy(wifiSettingsError = patch)
    }
}
