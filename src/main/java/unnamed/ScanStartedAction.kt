/*
 * A reducer that copies the previous view state, setting scanInProgress to true and keeping all
 * other fields.
 */
package unnamed

internal class ScanStartedAction : (WifiNetworksSettingsViewState) -> WifiNetworksSettingsViewState {

    private val scanInProgress = true

    override fun invoke(previous: WifiNetworksSettingsViewState): WifiNetworksSettingsViewState {
        return previous.copy(scanInProgress = scanInProgress)
    }
}
