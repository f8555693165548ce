/*
 * Disconnects the connected network only when its ssid equals the selected ssid, then reloads the
 * connection state. Any failure is logged instead of thrown, and a failure before the reload also
 * skips the reload.
 */
package unnamed

internal class ForgetNetworkAction(
  private val viewModel: WifiSettingsNetworkInfoViewModel
) {
  suspend fun run() {
    kotlin.runCatching {
      val ssid = viewModel.wifiNetworkConfigurationUiRepository.getSelectedSsid()
      val info = viewModel.getWifiConnectedNetworkInfoUseCase()
      if (info != null && ssid == info.ssid) {
        viewModel.createSupervisor().disconnectWifiNetwork(info.networkId)
      }
      viewModel.loadConnectionState()
    }.onFailure {
      Logger.instance.error("WifiSettingsNetworkInfoViewModel", "[forgetNetwork] Failed to disconnect network: ", it)
    }
  }
}
