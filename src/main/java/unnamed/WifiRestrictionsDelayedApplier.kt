/*
 * Waits briefly, then reloads the current Wi-Fi network into the view model and pushes a
 * selected-network action that sets whether the network is editable and which security type the
 * form shows. Nothing is pushed when there is no current network.
 */
package unnamed

import kotlinx.coroutines.delay
import ru.nortezo.mcc.wifi.domain.model.WifiSecurityType

internal class WifiRestrictionsDelayedApplier(
    private val viewModel: WifiNetworkConfigurationViewModel
) {
    suspend fun applyDelayed() {
        // The delay suspends, so cancelling the calling coroutine here skips all of the updates
        // below.
        delay(timeMillis = 200L)
        // Cleared first, so networkInfo stays null when currentNetwork returns null.
        viewModel.networkInfo = null
        viewModel.uiRepository.currentNetwork()?.also { newNetworkInfo ->
            viewModel.uiRepository.setSelectedNetwork(null)
            // networkInfo is set only after the selected network is cleared on the repository.
            viewModel.networkInfo = newNetworkInfo
            ViewState
                .setSelectedNetworkAction(
                    newNetworkInfo.ssid,
                    canEditNetwork = !listOf(
                        WifiSecurityType.OPEN, WifiSecurityType.OWE
                    ).contains(newNetworkInfo.securityType),
                    securityType = when (newNetworkInfo.securityType) {
                        // Maps the domain security type to the form type; for example, SAE becomes
                        // WPA3_PSK, and any type not listed falls back to WPA_WPA2_PSK.
                        WifiSecurityType.OPEN -> WifiSecurityType2.NONE
                        WifiSecurityType.SAE -> WifiSecurityType2.WPA3_PSK
                        WifiSecurityType.OWE -> WifiSecurityType2.ENHANCED_OPEN
                        WifiSecurityType.WEP -> WifiSecurityType2.WEP
                        else -> WifiSecurityType2.WPA_WPA2_PSK
                    }
                )
                .let { action ->
                    viewModel.updateState(action)
                }
        }
    }
}
