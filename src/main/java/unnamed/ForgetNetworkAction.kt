package unnamed

private class ForgetNetworkAction(
  private val viewModel: WifiSettingsNetworkInfoViewModel
) {
  suspend fun run() {
    // Failures in any step are logged, not rethrown.
    kotlin.runCatching {
      val ssid = viewModel.wifiNetworkConfigurationUiRepository.currentSsid()
      val info = viewModel.wifiConnectedNetworkInfoUseCase.execute()
      // Disconnects only if the shown network is the connected one; null info means no connection.
      if (info != null && ssid == info.ssid) {
        viewModel.createSupervisor().disconnect(info.networkId)
      }
      // Runs even when nothing was disconnected.
      viewModel.loadConnectionState()
    }.onFailure {
      logError("[forgetNetwork] Failed to disconnect network: ", it, logger, "WifiSettingsNetworkInfoViewModel")
    }
  }
}
