/*
 * Handles a chosen Wi-Fi network. It cancels the view model's previous state job, then, in the
 * view model's scope, applies isBlocked = true to each content item. It then adds the network if
 * it is not saved, or connects to it if it is, and logs the outcome.
 */
package unnamed

import kotlinx.coroutines.launch
import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

internal class WifiNetworkHandler(private val fragment: WifiNetworksSettingsFragment) : (WifiNetworkInfo) -> Unit {

    override fun invoke(wifiNetworkInfo: WifiNetworkInfo) {
        val viewModel = fragment.viewModel;

        // Cancelling first means only the latest selection's job keeps running.
        viewModel.stateJob?.cancel()
        viewModel.stateJob = viewModel.scope.launch {
            val oldContent = viewModel.state.contentState
            val newContent = oldContent.mutable().apply {
                mutableForEach {
                    copy(isBlocked = true)
                }
            }
            // The blocked content is stored before the Wi-Fi call, so the state is updated even
            // when that call throws.
            viewModel.state.contentState = newContent
            if (!wifiNetworkInfo.savedNetwork) {
                viewModel.wifiManager.addNetwork(wifiNetworkInfo.wifiSsid, wifiNetworkInfo.securityType)
            } else {
                viewModel.wifiManager.connect(wifiNetworkInfo.wifiSsid, wifiNetworkInfo.securityType)
            }
            // This logs once the call returns without an exception; the connection state itself is
            // never checked.
            viewModel.logger.info {
                "Successfully connected to wifi network ${wifiNetworkInfo.wifiSsid} " +
                    "with security type ${wifiNetworkInfo.securityType}"
            }
        }
    }
}
