package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

/** The Wi-Fi settings screen's state updates (WifiSettingsViewModel.updateState). */
object WifiSettingsStateChanges {

    fun switcherAvailable(available: Boolean): (WifiNetworksSettingsViewState) -> WifiNetworksSettingsViewState =
        { it.copy(wifiSwitcherAvailable = available) }

    fun scanStarted(): (WifiNetworksSettingsViewState) -> WifiNetworksSettingsViewState = ScanStartedAction()

    /** The connected network comes first while the scan sees it, the others by signal; the error is cleared. */
    fun networksScanned(
        networks: List<WifiNetworkInfo>,
        connected: WifiNetworkInfo?,
    ): (WifiNetworksSettingsViewState) -> WifiNetworksSettingsViewState =
        { WifiNetworkListUpdateLambda(networks, connected)(it).copy(wifiEnabled = true) }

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
