/*
 * View state with a list of saved network strings, which is empty by default.
 */
package unnamed

data class WifiSavedNetworksSettingsViewState(
    val savedNetworks: List<String> = emptyList()
)
