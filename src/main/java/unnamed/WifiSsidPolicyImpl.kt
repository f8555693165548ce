/*
 * Manages Knox Wi-Fi SSID whitelist and blacklist entries. A WifiPolicy is fetched anew from
 * EnterpriseDeviceManager on each call, and nothing is cached here. The add and remove paths share
 * applySsidFilter. That helper compares the requested SSIDs with the entries owned by this package
 * and passes only the selected ones to the given Knox call, so Knox is not called when there is
 * nothing to change.
 */
package unnamed

import android.content.Context
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.net.wifi.WifiControlInfo
import com.samsung.android.knox.net.wifi.WifiPolicy

internal class WifiSsidPolicyImpl(private val context: Context) : WifiRestrictionsManager {
    
    override fun isSsidAllowed(ssidList: List<String>?): Boolean {
        val whitelistPolicy = getWifiPolicy()
        // If the whitelist step fails, false is returned and the blacklist step is skipped.
        val whitelistResult = applySsidFilter(
            ssidList = ssidList,
            currentSsids = whitelistPolicy.wifiSsidsFromWhiteLists,
            isDuplicate = { ssid, allowedSsids -> allowedSsids.contains(ssid).not() },
            addToList = whitelistPolicy::addWifiSsidsToWhiteList
        )
        
        return if (whitelistResult) {
            // The "*" entry goes to the blacklist only when a non-empty list was whitelisted; a
            // null or empty list returns true after both steps are skipped.
            val blacklistResult = if (ssidList.isNullOrEmpty().not()) {
                val blacklistPolicy = getWifiPolicy()
                applySsidFilter(
                    ssidList = listOf("*"),
                    currentSsids = blacklistPolicy.wifiSsidsFromBlackLists,
                    isDuplicate = { ssid, allowedSsids -> allowedSsids.contains(ssid).not() },
                    addToList = blacklistPolicy::addWifiSsidsToBlackList
                )
            } else {
                true
            }
            blacklistResult
        } else {
            false
        }
    }
    
    /**
     * The isDuplicate predicate decides which SSIDs are passed to addToList. Example: owned
     * whitelist [A] with request [A, B] and the "not contained" predicate gives [B], so only B is
     * added. When every requested SSID is already present, the result is true and Knox is never
     * called.
     */
    private fun applySsidFilter(
        ssidList: List<String>?,
        currentSsids: List<WifiControlInfo>?,
        isDuplicate: (String, List<String>) -> Boolean,
        addToList: (List<String>) -> Boolean
    ): Boolean {
        if (ssidList.isNullOrEmpty()) return true
        
        // Entries owned by this application's admin package
        val currentSsidsProcessed = currentSsids?.firstOrNull { it.adminPackageName == context.packageName }?.entries ?: emptyList()
        val filtered = ssidList.filter { isDuplicate(it, currentSsidsProcessed) }
        return if (filtered.isEmpty()) true else addToList(filtered)
    }

    override fun blockSsids(ssidList: List<String>): Boolean {
        val policy = getWifiPolicy()
        return applySsidFilter(
            ssidList = ssidList,
            currentSsids = policy.wifiSsidsFromBlackLists,
            isDuplicate = { ssid, blockedSsids -> blockedSsids.contains(ssid).not() },
            addToList = policy::addWifiSsidsToBlackList
        )
    }
    
    override fun clearSsidLists(): Boolean {
        val policy = getWifiPolicy()
        val whitelistEmpty = policy.wifiSsidsFromWhiteLists.isNullOrEmpty()
        
        // Returns true without calling Knox when both lists are already null or empty; otherwise
        // the result of clearWifiSsidsFromList is returned.
        return if (whitelistEmpty && policy.wifiSsidsFromBlackLists.isNullOrEmpty()) true
        else policy.clearWifiSsidsFromList()
    }

    override fun removeSsidsFromWhiteList(ssidList: List<String>): Boolean {
        val policy = getWifiPolicy()
        return applySsidFilter(
            ssidList = ssidList,
            currentSsids = policy.wifiSsidsFromWhiteLists,
            isDuplicate = { ssid, allowedSsids -> allowedSsids.contains(ssid) },
            addToList = policy::removeWifiSsidsFromWhiteList
        )
    }
    override fun getWhiteListedSsids(): List<WifiControlInfo> = getWifiPolicy().wifiSsidsFromWhiteLists

    override fun isSsidRestrictionActive() = getWifiPolicy().isWifiSsidRestrictionActive()
    
    override fun setSsidRestrictionActive(active: Boolean) = getWifiPolicy().activateWifiSsidRestriction(active)
    
    private fun getWifiPolicy(): WifiPolicy = EnterpriseDeviceManager.getInstance(context).wifiPolicy
}
