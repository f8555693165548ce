package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

/** The network the Wi-Fi screens configure next: chosen in the list, read by the configuration screen. */
interface WifiNetworkConfigurationUiRepository {
    fun enabled(network: WifiNetworkInfo)
    fun getSelectedSsid(): String?
}

class WifiNetworkConfigurationUiRepositoryImpl : WifiNetworkConfigurationUiRepository {
    @Volatile
    private var selected: WifiNetworkInfo? = null

    override fun enabled(network: WifiNetworkInfo) {
        selected = network
    }

    override fun getSelectedSsid(): String? = selected?.ssid
}
