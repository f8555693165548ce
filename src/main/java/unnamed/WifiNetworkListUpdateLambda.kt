/*
 * Rebuilds the scanned network list, puts the selected network first when the scan contains it,
 * sorts the rest, and clears the scan flag and error.
 */
package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

class WifiNetworkListUpdateLambda(
    private val scanResults: List<WifiNetworkInfo>,
    private val selectedNetwork: WifiNetworkInfo?
) : Function1<WifiNetworksSettingsViewState, WifiNetworksSettingsViewState> {
    override fun invoke(previous: WifiNetworksSettingsViewState): WifiNetworksSettingsViewState {
        // associateBy keeps the last scan result for a repeated SSID.
        val scannedNetworksBySsid = scanResults.associateBy { it.ssid }.toMutableMap()
        val scannedSelectedNetwork = selectedNetwork?.let { scannedNetworksBySsid[it.ssid] }
        val selectedNetworksList = mutableListOf<WifiNetworkInfo>()
        // Example: selected "Home" (WPA) and a scan of "Home" (open) and "Cafe" give [Home (open),
        // Cafe]. The selected entry takes its security type from the scan, and a selected network
        // missing from the scan is left out.
        if (selectedNetwork != null && scannedSelectedNetwork != null) {
            scannedNetworksBySsid.remove(selectedNetwork.ssid)
            selectedNetworksList.add(selectedNetwork.copy(securityType = scannedSelectedNetwork.securityType))
        }
        return previous.copy(
            scannedNetworks = selectedNetworksList + scannedNetworksBySsid.values.sortedWith(
                WifiNetworkComparator()
            ),
            scanInProgress = false,
            wifiSettingsError = null
        )
    }
}
