/*
 * A state reducer that copies the previous state with the chosen SSID, hidden flag and security
 * type, and always sets saved to false.
 */
package unnamed

class SetSelectedNetworkLambda(private val ssid: String, private val isHidden: Boolean, private val securityType: WifiSecurityType2) : Function1<SettingsUiState, SettingsUiState> {
    private val saved = false

    override fun invoke(previous: SettingsUiState): SettingsUiState {
        return previous.copy(
            ssid = this.ssid,
            hidden = this.isHidden,
            security = this.securityType,
            saved = this.saved
        )
    }
}
