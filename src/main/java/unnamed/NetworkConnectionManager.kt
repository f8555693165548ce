package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetwork
import ru.nortezo.mcc.wifi.domain.model.WifiSecurityType

/**
 * The saved-network side of Wi-Fi (WifiConfigurationSupervisorFactory's result): adds, lists, connects and removes
 * the configured networks; the members the platform supervisor implements.
 */
interface NetworkConnectionManager {
    suspend fun addWifiNetwork(wifiNetwork: WifiNetwork)

    /** The configured networks' ids by their (unquoted) SSID. */
    suspend fun getConfiguredNetworkIdsBySsid(): Map<String, Int>

    fun tryConnectById(networkId: Int)

    suspend fun disconnectWifiNetwork(networkId: Int)

    suspend fun isRemovable(ssid: String): Boolean

    suspend fun removeWifiNetworkBySsid(ssid: String)

    suspend fun removeWifiNetwork(wifiNetwork: WifiNetwork)

    suspend fun getSecurityType(ssid: String): WifiSecurityType?

    suspend fun isAvailable(): Boolean
}
