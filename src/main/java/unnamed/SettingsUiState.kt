package unnamed

/**
 * The kiosk's Wi-Fi network form: [state] Idle once the input is complete (the save button works), Loading while it
 * is not or while saving, Error when saving failed. A network chosen in the list gives the [title] (its SSID), hides
 * the name and hidden-network fields and fixes its [selectedSecurityType]; [enabled] is whether its password can be
 * edited (not for open networks).
 */
data class SettingsUiState(
    val state: LoadState = LoadState.Loading,
    val title: String? = null,
    val contentVisible: Boolean = true,
    val selectedSecurityType: WifiSecurityType2? = null,
    val hiddenNetworkValues: List<Boolean> = listOf(false, true),
    val showHiddenNetworkOptions: Boolean = true,
    val enabled: Boolean = true,
)
