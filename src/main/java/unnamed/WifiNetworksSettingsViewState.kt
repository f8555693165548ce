/*
 * Immutable Wi-Fi networks screen state; defaults mean no results, no scan, no error, Wi-Fi off.
 */
package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

data class WifiNetworksSettingsViewState(
    val scannedNetworks: List<WifiNetworkInfo> = listOf(),
    val scanInProgress: Boolean = false,
    val wifiSettingsError: Outcome? = null,
    val wifiEnabled: Boolean = false,
    val wifiSwitcherAvailable: Boolean = false,
)
