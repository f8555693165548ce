/*
 * Enforces Wi-Fi SSID restrictions through a restrictions manager, choosing between allowing any
 * network and allowing only trusted ones from a stored flag. startEnforcement launches a coroutine
 * that applies the rules once and again on each networks-repository update, and stopEnforcement
 * cancels it. In forbid mode, the stored trusted networks are synced into the whitelist as a diff.
 * With none stored, the lists are cleared and "*" is blocklisted. SSID restriction is then
 * switched on. Failures raise domain exceptions that applyRestrictions catches and logs.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork
import ru.nortezo.mcc.wifi.domain.model.ssid

class KnoxWifiNetworksSupervisor(
    private val context: Context,
    private val restrictionsManager: WifiRestrictionsManager,
    private val wifiRestrictionsRepository: WifiRestrictionsRepository,
    private val wifiNetworksRepository: WifiNetworksRepository
) : WifiTrustedNetworksSupervisor {

    /**
     * Work runs on Dispatchers.Default, off the caller's thread.
     */
    private val scope = CoroutineUtils.createScope(TAG, Dispatchers.Default)
    private var supervisionJob: Job? = null

    override fun applyRestrictions() {
        runCatching {
            // A null flag matches neither branch, so the current restrictions stay as they are.
            when (wifiRestrictionsRepository.getUntrustedNetworks()) {
                true -> allowUntrustedNetworks()
                false -> forbidUntrustedNetworks()
                else -> {}
            }
        }.onFailure { error ->
            Logger.error(TAG, "Failed to apply WiFi restrictions: ", error)
        }
    }

    @Synchronized
    override fun startEnforcement() {
        Logger.debug(TAG, "Enable WiFi restriction enforcement")
        // Cancelling the old job first leaves a single collecting coroutine when start is called
        // twice. @Synchronized keeps start and stop from interleaving.
        supervisionJob?.cancel()
        supervisionJob = scope.launch {
            applyRestrictions()
            wifiNetworksRepository.observeUpdates().collect { applyRestrictions() }
        }
    }

    @Synchronized
    override fun stopEnforcement() {
        Logger.debug(TAG, "Disable WiFi restriction enforcement")
        supervisionJob?.cancel()
    }

    private fun forbidUntrustedNetworks() {
        val trustedNetworks = wifiNetworksRepository.getAll()

        Logger.debug(TAG, "Forbid untrusted WiFi networks, trusted networks: $trustedNetworks")

        if (trustedNetworks.isNotEmpty()) {
            allowOnlyTrustedNetworks(trustedNetworks)
        } else {
            revokeNetworkAccess()
        }

        // This check runs after either list branch. A false result from activation throws, after
        // the list changes were already made.
        if (restrictionsManager.isSsidRestrictionActive().not()) {
            Logger.debug(TAG, "[allowOnlyTrustedNetworks] activating white/black lists restrictions")
            val activated = restrictionsManager.setSsidRestrictionActive(true)
            if (activated.not()) {
                throw ru.nortezo.mcc.wifi.domain.model.exception.FailedToForbidUntrustedWifiNetworksException(
                    "Failed to activate restrictions"
                )
            }
        }
    }

    private fun allowOnlyTrustedNetworks(trustedNetworks: List<WifiNetwork>) {
        // remove outdated whitelisted networks
        val currentWhiteListedSsids = restrictionsManager.getWhiteListedSsids()
            ?.firstOrNull { it.adminPackageName == context.packageName }
            ?.entries
            ?.toSet() ?: emptySet()
        Logger.debug(TAG, "[allowOnlyTrustedNetworks] currentWhiteList=$currentWhiteListedSsids")

        // Only the whitelist entry owned by this app's package is diffed. A missing entry counts
        // as empty, so every trusted SSID is added.
        val newTrustedNetworksSsids = trustedNetworks.map { it.ssid() }.toSet()

        // Example: whitelist {A, B} and trusted {B, C} give outdated [A] and new [C], and B is
        // left untouched.
        val ssids = (currentWhiteListedSsids - newTrustedNetworksSsids).toList()
        Logger.debug(TAG, "[allowOnlyTrustedNetworks] outdatedWhitelistedSsids=$ssids")
        val newSsids = (newTrustedNetworksSsids - currentWhiteListedSsids).toList()
        Logger.debug(TAG, "[allowOnlyTrustedNetworks] newTrustedSsids=$newSsids")
        // remove old networks from whitelist
        restrictionsManager.removeSsidsFromWhiteList(ssids)
            .requireOrThrow {
                ru.nortezo.mcc.wifi.domain.model.exception.FailedToForbidUntrustedWifiNetworksException("Unable to remove networks from wifi white list")
            }

        // add new networks to whitelist
        restrictionsManager.isSsidAllowed(newSsids).requireOrThrow {
            ru.nortezo.mcc.wifi.domain.model.exception.FailedToForbidUntrustedWifiNetworksException("Unable to add networks to wifi white list")
        }
    }

    private fun revokeNetworkAccess() {
        // Each step throws on failure, so the "*" blocklist is written only after the lists were
        // cleared.
        restrictionsManager.clearSsidLists()
            .requireOrThrow {
                ru.nortezo.mcc.wifi.domain.model.exception.FailedToForbidUntrustedWifiNetworksException("Unable to clear wifi white/black lists")
            }
        restrictionsManager
            .blockSsids(listOf("*"))
            .requireOrThrow {
                ru.nortezo.mcc.wifi.domain.model.exception.FailedToForbidUntrustedWifiNetworksException("Unable to modify wifi black list")
            }
    }

    /**
     * When called directly rather than through applyRestrictions, the exception below reaches the
     * caller instead of being logged.
     */
    override fun allowUntrustedNetworks() {
        Logger.debug(TAG, "Allow untrusted WiFi networks")
        // Both calls run unconditionally, so the restriction flag is switched off even if clearing
        // the lists fails.
        val clearingResult = restrictionsManager.clearSsidLists()
        val restrictionsDisableResult = restrictionsManager.setSsidRestrictionActive(false)

        // fails only when both clearing the lists and disabling the restrictions failed
        if (clearingResult.not() && restrictionsDisableResult.not()) {
            throw ru.nortezo.mcc.wifi.domain.model.exception.FailedToAllowUntrustedWifiNetworksException(
                "Unable to remove restrictions"
            )
        }
    }

    private companion object {
        const val TAG = "KnoxWifiNetworksSupervisor"
    }
}
