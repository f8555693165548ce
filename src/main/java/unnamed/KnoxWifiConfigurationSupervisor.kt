/*
 * Manages saved Wi-Fi networks through the Knox WifiPolicy and the platform WifiManager. The
 * WifiPolicy adds, checks and removes profiles by SSID, while the WifiManager lists configured
 * networks and enables them by network id. Adding a network first removes any profile with the
 * same SSID. It then stores the mapped profile, looks up the new network id by SSID and enables
 * it, connecting only when the network asks to. WifiManager entries are matched by SSID with their
 * surrounding quotes trimmed. The supervisor reports itself as unsupported and unavailable, and
 * disconnecting is not handled.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.net.wifi.WifiPolicy
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork
import ru.nortezo.mcc.wifi.domain.model.WifiSecurityType
import ru.nortezo.mcc.wifi.domain.model.attemptConnect
import ru.nortezo.mcc.wifi.domain.model.ssid

public class KnoxWifiConfigurationSupervisor(
    private val context: Context,
    private val wifiNetworkToWifiAdminProfileMapper: WifiNetworkToAdminProfileMapper,
    private val wifiConfigurationToSecurityTypeMapper: WifiConfigurationSecurityTypeMapper,
    private val locationStatePolicy: LocationStatePolicy,
) : WifiConfigurationSupervisor {

    //region KnoxWifiConfigurationSupervisor
    override suspend fun addWifiNetwork(network: WifiNetwork) {
        Logger.getInstance().debug(LOG_TAG, "[addWifiNetwork] wifiNetwork=$network")

        // The removal below uses force = true, so a missing or unremovable old profile does not
        // stop the add.
        val configuration = wifiNetworkToWifiAdminProfileMapper.map(network)
        // before saving the new entry, the previous one should be removed
        removeNetworkConfiguration(ssid = network.ssid(), force = true)

        Logger.getInstance().debug(LOG_TAG, "[addWifiNetwork] wifiPolicy setting wifiProfile")
        // A false result from setWifiProfile is turned into the IllegalStateException built below.
        getWifiPolicy()
            .setWifiProfile(configuration)
            .requireOrThrow {
                IllegalStateException("Failed to add network ${network.ssid()}")
            }

        // Throws IllegalArgumentException if the saved profile does not show up among the
        // configured networks, while a failure to enable is only logged.
        connectBySsid(ssid = network.ssid(), shouldAttemptConnect = network.attemptConnect())
    }

    override suspend fun getConfiguredNetworkIdsBySsid(): Map<String, Int> {
        Logger.getInstance().info(LOG_TAG, "[getConfiguredNetworkSsidList]")
        // If two network ids share an SSID, associate keeps the later entry.
        return getConfiguredNetworks().associate { wifiConfiguration ->
            wifiConfiguration.extractSsid() to wifiConfiguration.networkId
        }
    }

    override suspend fun getSecurityType(ssid: String): WifiSecurityType? {
        // Returns null when no configured network has that SSID.
        return getConfiguredNetworks()
            .firstOrNull { it.extractSsid() == ssid }?.let(wifiConfigurationToSecurityTypeMapper::map)
    }

    override suspend fun removeWifiNetworkBySsid(ssid: String) {
        Logger.getInstance().debug(LOG_TAG, "[removeWifiNetwork] ssid=$ssid")
        // Unlike the add path, force is false here, so a removal that returns false throws.
        removeNetworkConfiguration(ssid = ssid, force = false)
    }

    override suspend fun removeWifiNetwork(network: WifiNetwork) {
        Logger.getInstance()
            .debug(LOG_TAG, "[revokeWifiConfiguration] wifiNetwork=$network")
        removeNetworkConfiguration(ssid = network.ssid(), force = false)
        // This line is reached only when the removal returned true, since a false result throws
        // first.
        Logger.getInstance()
            .debug(LOG_TAG, "[revokeWifiConfiguration] network: ${network.ssid()} successfully removed")
    }



    override fun tryConnectById(networkId: Int) {
        Logger.getInstance().info(LOG_TAG, "[tryConnectById] networkId=$networkId")
        // Errors from enableNetwork are logged inside maybeEnableNetwork and never reach the
        // caller.
        maybeEnableNetwork(networkId = networkId, shouldAttemptConnect = true)
    }

    private suspend fun connectBySsid(ssid: String, shouldAttemptConnect: Boolean) {
        Logger.getInstance().verbose(LOG_TAG, "[maybeEnableNetwork] ssid=$ssid")
        getNetworkIdBySsid(ssid).let { networkId ->
            maybeEnableNetwork(networkId = networkId, shouldAttemptConnect = shouldAttemptConnect)
        }
    }

    /**
     * The value is fixed at false, so isAvailable also returns false.
     */
    override fun isSupported(): Result<Boolean> = Result.success(false)

    /**
     * True only when the WifiPolicy holds a profile for this exact SSID.
     */
    override fun isNetworkConfigured(ssid: String): Result<Boolean> =
        Result.success(getWifiPolicy().getWifiProfile(ssid) != null)

    override suspend fun disconnectWifiNetwork(networkId: Int) {
        Logger.getInstance().debug(LOG_TAG, "[disconnectWifiNetwork] networkId=$networkId")
        // Always throws.
        throw UnsupportedOperationException()
    }

    /** Only a profile Knox keeps can be removed through it. */
    override suspend fun isRemovable(ssid: String) = isNetworkConfigured(ssid).getOrThrow()

    override suspend fun isAvailable() = isSupported().getOrThrow()
    //endregion

    //region Knox specifics
    @SuppressLint("MissingPermission")
    private suspend fun getConfiguredNetworks(): List<WifiConfiguration> =
        locationStatePolicy.runWithLocationEnabled(false) {
            // The configured networks are read inside locationStatePolicy.runWithLocationEnabled,
            // and distinctBy keeps the first configuration for each network id.
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifiManager.configuredNetworks.distinctBy { it.networkId }
        }

    private fun getWifiPolicy(): WifiPolicy = EnterpriseDeviceManager.getInstance(context).wifiPolicy

    /**
     * Matching uses the quote-trimmed SSID, so callers pass the plain network name.
     */
    private suspend fun getNetworkIdBySsid(ssid: String): Int =
        getConfiguredNetworks().find { it.extractSsid() == ssid }?.networkId
            ?: throw IllegalArgumentException("Network $ssid not found")

    private fun removeNetworkConfiguration(ssid: String, force: Boolean) {
        // The chain short-circuits: a true removal returns at once, false with force returns
        // quietly, and false without force throws. For example, removing an SSID that has no
        // profile with force = true finishes without error.
        getWifiPolicy().removeNetworkConfiguration(ssid) || force
            || throw IllegalStateException("Failed to remove network $ssid")
    }

    private fun maybeEnableNetwork(networkId: Int, shouldAttemptConnect: Boolean) {
        Logger.getInstance().verbose(LOG_TAG, "[maybeEnableNetwork] networkId=$networkId")
        // On success the Boolean from enableNetwork is logged, and any exception, including a
        // failed cast, is logged and swallowed.
        runCatching {
            context.applicationContext.getSystemService(Context.WIFI_SERVICE).let { it as WifiManager }.enableNetwork(networkId, shouldAttemptConnect)
        }.onSuccess {
            Logger.getInstance().verbose(LOG_TAG, "[maybeEnableNetwork] network enabled: $it")
        }.onFailure {
            Logger.getInstance().error(LOG_TAG, "[maybeEnableNetwork] Failed to enable network ", it)
        }
    }

    /**
     * trim removes every double quote at both ends, so a stored "Office" compares as Office.
     */
    private fun WifiConfiguration.extractSsid() = SSID.trim('"')

    companion object {
        private const val LOG_TAG = "KnoxWifiConfigurationSupervisor"
    }
    //endregion
}
