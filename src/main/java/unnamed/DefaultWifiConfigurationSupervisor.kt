package unnamed

import ru.nortezo.mcc.common.CommandNotSupportedException
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork
import ru.nortezo.mcc.wifi.domain.model.WifiSecurityType

/** The saved-network supervisor when no API can save networks (before Android 10 without owner, Knox or system). */
interface DefaultWifiConfigurationSupervisor : NetworkConnectionManager

class DefaultWifiConfigurationSupervisorImpl : DefaultWifiConfigurationSupervisor {
    override suspend fun addWifiNetwork(wifiNetwork: WifiNetwork) = throw CommandNotSupportedException(NO_API)

    /** No API to read them with: no network is known as saved. */
    override suspend fun getConfiguredNetworkIdsBySsid(): Map<String, Int> = emptyMap()

    override fun tryConnectById(networkId: Int) = throw CommandNotSupportedException(NO_API)

    override suspend fun disconnectWifiNetwork(networkId: Int) = throw CommandNotSupportedException(NO_API)

    override suspend fun isRemovable(ssid: String) = false

    override suspend fun removeWifiNetworkBySsid(ssid: String) = throw CommandNotSupportedException(NO_API)

    override suspend fun removeWifiNetwork(wifiNetwork: WifiNetwork) = throw CommandNotSupportedException(NO_API)

    override suspend fun getSecurityType(ssid: String): WifiSecurityType? = null

    override suspend fun isAvailable() = false

    private companion object {
        const val NO_API = "Saving Wi-Fi networks requires owner, Knox or system API"
    }
}
