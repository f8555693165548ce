package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetwork
import ru.nortezo.mcc.wifi.domain.model.WifiSecurityType

/** The Knox saved-network supervisor (KnoxWifiConfigurationSupervisor): profiles through the Knox WifiPolicy. */
interface WifiConfigurationSupervisor {
    suspend fun addWifiNetwork(network: WifiNetwork)
    suspend fun getConfiguredNetworkIdsBySsid(): Map<String, Int>
    suspend fun getSecurityType(ssid: String): WifiSecurityType?
    suspend fun removeWifiNetwork(ssid: String)
    suspend fun revokeWifiConfiguration(network: WifiNetwork)
    fun tryConnectById(networkId: Int)
    fun isSupported(): Result<Boolean>
    fun isNetworkConfigured(ssid: String): Result<Boolean>
    fun disconnectWifiNetwork(networkId: Int): Result<Boolean>
}
