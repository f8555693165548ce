package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

/** The Wi-Fi settings screen's state updates (WifiSettingsViewModel.updateState). */
object WifiSettingsStateChanges {

    fun switcherAvailable(available: Boolean): (WifiNetworksSettingsViewState) -> WifiNetworksSettingsViewState =
        { it.copy(wifiSwitcherAvailable = available) }

    fun scanStarted(): (WifiNetworksSettingsViewState) -> WifiNetworksSettingsViewState =
        { it.copy(scanInProgress = true) }

    /** The connected network comes first, in place of its scanned entry; the error is cleared. */
    fun networksScanned(
        networks: List<WifiNetworkInfo>,
        connected: WifiNetworkInfo?,
    ): (WifiNetworksSettingsViewState) -> WifiNetworksSettingsViewState = { state ->
        state.copy(
            scannedNetworks = listOfNotNull(connected) + networks.filter { it.ssid != connected?.ssid },
            scanInProgress = false,
            wifiSettingsError = null,
            wifiEnabled = true,
        )
    }

    /** Idle stands for Wi-Fi switched off. */
    fun error(outcome: Outcome): (WifiNetworksSettingsViewState) -> WifiNetworksSettingsViewState = { state ->
        state.copy(
            scannedNetworks = emptyList(),
            scanInProgress = false,
            wifiSettingsError = outcome,
            wifiEnabled = outcome != Outcome.Idle,
        )
    }
}
