package unnamed

object ViewState {

    /** The kiosk settings menu while its config is loading: the list it has so far. */
    data class Loading(val list: List<SettingsMenuItem>)

    /** The kiosk settings menu with its config: the items to show. */
    data class Main(val list: List<SettingsMenuItem>)

    /**
     * The Wi-Fi form's reducers: [updater] replaces only the state and keeps every other field of previous.
     */
    @JvmName("fromState")
    fun updater(state: LoadState) = { previous: SettingsUiState ->
        previous.copy(state = state)
    }

    /** The network chosen in the list: its SSID as the title, its security type fixed, the name fields hidden. */
    fun setSelectedNetworkAction(ssid: String, canEditNetwork: Boolean, securityType: WifiSecurityType2) =
        { previous: SettingsUiState ->
            previous.copy(
                title = ssid, contentVisible = false, showHiddenNetworkOptions = false,
                selectedSecurityType = securityType, enabled = canEditNetwork,
            )
        }
}
