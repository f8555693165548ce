/*
 * A coroutine body that forgets the Wi-Fi network currently selected in the view model's
 * repository, then navigates back. Any exception from the repository, the supervisor or the router
 * is logged as an error instead of being propagated.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class ForgetNetworkSuspendLambda(
    private val viewModel: WifiSettingsNetworkInfoViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            val ssid = viewModel.wifiNetworkConfigurationUiRepository.getSelectedSsid()
            // When no SSID is selected, removal is skipped but navigation back still happens.
            if (ssid != null) {
                Logger.instance.debug(TAG, "Forget network: $ssid")
                viewModel.createSupervisor().removeWifiNetworkBySsid(ssid)
            }
            // Navigation runs only after removal returns normally. If removal throws, the screen
            // stays and only the error is logged.
            viewModel.router.back()
        }.onFailure {
            Logger.instance.error(TAG, "[forgetNetwork] Failed to forget network: $it")
        }
    }

    private companion object {
        private const val TAG = "WifiSettingsNetworkInfoViewModel"
    }
}
