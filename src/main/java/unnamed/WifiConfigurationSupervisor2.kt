/*
 * Manages saved Wi-Fi configurations through WifiManager. Adding a network maps it to a
 * configuration, deletes any saved entry with the same SSID, adds it and then tries to enable it.
 * SSID lookups read one merged list from getConfiguredNetworks, which runs inside the location
 * state policy, and compare SSIDs with surrounding quotes stripped. Add and remove failures throw
 * IllegalStateException, while enable failures are rethrown or only logged, as the caller chooses.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork
import ru.nortezo.mcc.wifi.domain.model.attemptConnect
import ru.nortezo.mcc.wifi.domain.model.ssid

internal class AndroidWifiConfigurationSupervisor(
    private val context: Context,
    private val wifiNetworkToWifiConfigurationMapper: WifiNetworkConfigurationMapper,
    private val wifiConfigurationToSecurityTypeMapper: WifiConfigurationSecurityTypeMapper,
    private val locationStatePolicy: LocationStatePolicy
) : DelegatingMarker {

    override suspend fun addWifiNetwork(wifiNetwork: WifiNetwork) {
        logger.info(TAG) { "[addWifiNetwork] wifiNetwork=$wifiNetwork" }

        val wifiConfiguration = wifiNetworkToWifiConfigurationMapper.map(wifiNetwork)

        val ssid = wifiNetwork.ssid()
        // Removing first means re-adding a saved SSID replaces the old entry instead of creating a
        // second one. A failed removal throws, so the add does not happen.
        maybeRemoveNetwork(ssid)

        logger.verbose(TAG) { "[addWifiConfiguration] adding network: ${wifiConfiguration.SSID}" }

        // From API S, the privileged add reports a status code. Code 0 is success, and every other
        // code, including unlisted ones, becomes an IllegalStateException with the matching
        // message.
        val networkId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val result = wifiManager.addNetworkPrivileged(wifiConfiguration)
            val errorMessage = when (result.statusCode) {
                0 -> null
                1 -> "Failure unknown"
                2 -> "No permission"
                3 -> "Add passpoint failure"
                4 -> "Add wifi config failure"
                5 -> "Invalid configuration"
                6 -> "No permission modify config"
                7 -> "No permission modify proxy setting"
                8 -> "No permission modify mac randomization"
                9 -> "Failure update network keys"
                10 -> "Invalid enterprise configuration"
                else -> "Unknown error"
            }
            if (errorMessage != null) {
                throw IllegalStateException(errorMessage)
            }
            result.networkId
        } else {
            // Older releases signal failure by returning -1 instead of a status code.
            wifiManager.addNetwork(wifiConfiguration).also { netId ->
                if (netId == -1) {
                    throw IllegalStateException("Failed to add network ${wifiConfiguration.SSID}")
                }
            }
        }

        // rethrow is false, so a failure to enable is only logged and the newly added network
        // stays saved.
        maybeEnableNetwork(networkId, attemptConnect = wifiNetwork.attemptConnect(), rethrow = false)
    }

    override suspend fun getConfiguredNetworkIdsBySsid(): Map<String, Int> {
        logger.info(TAG) { "[getConfiguredNetworkSsidList]" }
        // Every quote character is removed, so "Home" becomes Home. If two entries share an SSID,
        // associate keeps the later entry's id.
        return getConfiguredNetworks().associate {
            it.SSID.replace("\"", "") to it.networkId
        }
    }

    /**
     * Calls enableNetwork and logs its result or exception. With rethrow set, the exception then
     * propagates to the caller.
     */
    private fun maybeEnableNetwork(netId: Int, attemptConnect: Boolean, rethrow: Boolean) {
        logger.verbose(TAG) { "[maybeEnableNetwork]" }

        runCatching { wifiManager.enableNetwork(netId, attemptConnect) }
            .onSuccess { enabled ->
                logger.verbose(TAG) { "[maybeEnableNetwork] network enabled: $enabled" }
            }
            .onFailure { logger.logError(TAG, throwable = it) { "[maybeEnableNetwork] Failed to enable network " } }
            .onFailure { if (rethrow) throw it }
    }

    override fun tryConnectById(networkId: Int) {
        logger.info(TAG) { "[tryConnectById] networkId=$networkId" }

        // Unlike addWifiNetwork, enable failures propagate here because rethrow is true.
        maybeEnableNetwork(netId = networkId, true, rethrow = true)
    }

    override suspend fun disconnectWifiNetwork(networkId: Int) {
        logger.info(TAG) { "[disconnectWifiNetwork] networkId=$networkId" }

        wifiManager.disableNetwork(networkId)
    }

    override suspend fun isRemovable(ssid: String) = true

    override suspend fun removeWifiNetworkBySsid(ssid: String) {
        logger.info(TAG) { "[removeWifiNetwork] ssid=$ssid" }

        maybeRemoveNetwork(ssid)
    }

    override suspend fun removeWifiNetwork(wifiNetwork: WifiNetwork) {
        logger.info(TAG) { "[removeWifiNetwork] wifiNetwork=$wifiNetwork" }

        maybeRemoveNetwork(wifiNetwork.ssid())
    }

    /**
     * Returns null when no saved configuration has this SSID; otherwise the first match is mapped.
     */
    override suspend fun getSecurityType(ssid: String) =
        getConfiguredNetworks().find {
            // The stored SSID is unquoted (the mapper quotes it) before it is compared.
            it.SSID.trim('"') == ssid
        }?.let { wifiConfiguration ->
            wifiConfigurationToSecurityTypeMapper.map(wifiConfiguration)
        }

    override suspend fun isAvailable() = true

    @SuppressLint("MissingPermission")
    private suspend fun getConfiguredNetworks() =
        locationStatePolicy.runWithLocationEnabled(false) {
            // Caller-configured networks are read only on API S and above; earlier releases
            // contribute an empty list.
            val users = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                wifiManager.callerConfiguredNetworks
            } else {
                emptyList()
            }
            // distinctBy keeps the first entry for each networkId, so caller-configured entries
            // win over duplicates from this full list.
            val all = wifiManager.configuredNetworks

            (users + all).distinctBy { it.networkId }
        }

    private val wifiManager: WifiManager
        get() = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    private suspend fun maybeRemoveNetwork(ssid: String) {
        logger.verbose(TAG) { "[maybeRemoveNetwork] removing network: $ssid" }

        // trim strips quotes only at the ends, so "Cafe" matches Cafe. Only the first matching
        // entry is removed, and no match does nothing.
        getConfiguredNetworks().find {
            it.SSID.trim('"') == ssid
        }?.let { wifiConfiguration ->
            val netId = wifiConfiguration.networkId
            wifiManager.removeNetwork(netId)
                .requireOrThrow { IllegalStateException("Failed to remove network $ssid") }

            logger.verbose(TAG) { "[maybeRemoveNetwork] network: $ssid successfully removed" }
        }
    }

    private companion object {
        const val TAG = "AndroidWifiConfigurationSupervisor"
    }
}
