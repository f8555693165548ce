package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

/** The network the Wi-Fi screens configure next: chosen in the list, read by the configuration screen. */
interface WifiNetworkConfigurationUiRepository {
    fun enabled(network: WifiNetworkInfo)
    fun getSelectedSsid(): String?
    /** The chosen network, as the configuration screen reads it (null: a new network). */
    fun currentNetwork(): WifiNetworkInfo?
    fun setSelectedNetwork(network: WifiNetworkInfo?)
}

class WifiNetworkConfigurationUiRepositoryImpl : WifiNetworkConfigurationUiRepository {
    @Volatile
    private var selected: WifiNetworkInfo? = null

    override fun enabled(network: WifiNetworkInfo) {
        selected = network
    }

    override fun getSelectedSsid(): String? = selected?.ssid

    override fun currentNetwork(): WifiNetworkInfo? = selected

    override fun setSelectedNetwork(network: WifiNetworkInfo?) {
        selected = network
    }
}
