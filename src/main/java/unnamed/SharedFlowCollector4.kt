/*
 * Emits the given state-update lambda into the view model's saved-networks flow.
 */
package unnamed

suspend fun WifiSettingsSavedNetworksViewModel.collectSavedNetworks(block: WifiSavedNetworksSettingsViewState.() -> WifiSavedNetworksSettingsViewState) {
    savedNetworksFlow.emit(block)
}
