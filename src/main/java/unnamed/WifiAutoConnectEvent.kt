package unnamed

/** The Wi-Fi screen's state update for the platform's Wi-Fi state (WifiStateObserverLambda): its switch follows [isEnabled]. */
data class WifiAutoConnectEvent(val isEnabled: Boolean) : (WifiNetworksSettingsViewState) -> WifiNetworksSettingsViewState {
    override fun invoke(previous: WifiNetworksSettingsViewState) = previous.copy(wifiEnabled = isEnabled)
}
