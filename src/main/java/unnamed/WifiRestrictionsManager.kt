package unnamed

import com.samsung.android.knox.net.wifi.WifiControlInfo

/** The Knox Wi-Fi SSID white and black lists of this app (WifiSsidPolicyImpl). */
interface WifiRestrictionsManager {
    fun isSsidAllowed(ssidList: List<String>?): Boolean

    fun blockSsids(ssidList: List<String>): Boolean

    fun clearSsidLists(): Boolean

    fun removeSsidsFromWhiteList(ssidList: List<String>): Boolean

    fun getWhiteListedSsids(): List<WifiControlInfo>?

    fun isSsidRestrictionActive(): Boolean

    fun setSsidRestrictionActive(active: Boolean): Boolean
}
