package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import androidx.annotation.RequiresApi
import ru.nortezo.mcc.common.CommandNotSupportedException
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork
import ru.nortezo.mcc.wifi.domain.model.WifiSecurityType
import ru.nortezo.mcc.wifi.domain.model.ssid

/**
 * Saves networks as the app's network suggestions (Android 10+, the default when no owner, Knox or system API
 * serves): the platform connects to them itself, so they cannot be connected or disconnected by id.
 */
@RequiresApi(Build.VERSION_CODES.Q)
class AndroidWifiNetworkSuggestionSupervisor(
    private val context: Context,
    private val wifiNetworkToWifiSuggestionMapper: NetworkSuggestionMapper,
    private val deviceInfo: DeviceInfo,
) : NetworkConnectionManager {

    private val wifiManager: WifiManager
        get() = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    override suspend fun addWifiNetwork(wifiNetwork: WifiNetwork) {
        Logger.instance.info(TAG, "[addWifiNetwork] wifiNetwork=$wifiNetwork")
        val suggestion = wifiNetworkToWifiSuggestionMapper.map(wifiNetwork)
        // A suggestion with the same SSID is replaced, as the other supervisors replace a saved network.
        removeSuggestions(wifiNetwork.ssid())
        val status = wifiManager.addNetworkSuggestions(listOf(suggestion))
        if (status != WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS) {
            throw IllegalStateException("Failed to add network suggestion ${wifiNetwork.ssid()}: $status")
        }
    }

    @SuppressLint("MissingPermission")
    override suspend fun getConfiguredNetworkIdsBySsid(): Map<String, Int> =
        wifiManager.configuredNetworks.associate { it.SSID.replace("\"", "") to it.networkId }

    override fun tryConnectById(networkId: Int) {
        throw CommandNotSupportedException("Suggested networks are connected by the platform")
    }

    override suspend fun disconnectWifiNetwork(networkId: Int) {
        throw CommandNotSupportedException("Suggested networks are disconnected by the platform")
    }

    override suspend fun isRemovable(ssid: String) =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && wifiManager.networkSuggestions.any { it.ssid == ssid }

    override suspend fun removeWifiNetworkBySsid(ssid: String) = removeSuggestions(ssid)

    override suspend fun removeWifiNetwork(wifiNetwork: WifiNetwork) = removeSuggestions(wifiNetwork.ssid())

    @SuppressLint("MissingPermission")
    override suspend fun getSecurityType(ssid: String): WifiSecurityType? =
        wifiManager.configuredNetworks.find { it.SSID.replace("\"", "") == ssid }
            ?.let { WifiConfigurationSecurityTypeMapperImpl().map(it) }

    override suspend fun isAvailable() = deviceInfo.getSdkVersion() >= Build.VERSION_CODES.Q

    private fun removeSuggestions(ssid: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return
        val suggestions: List<WifiNetworkSuggestion> = wifiManager.networkSuggestions.filter { it.ssid == ssid }
        if (suggestions.isNotEmpty()) wifiManager.removeNetworkSuggestions(suggestions)
    }

    private companion object {
        const val TAG = "AndroidWifiNetworkSuggestionSupervisor"
    }
}
