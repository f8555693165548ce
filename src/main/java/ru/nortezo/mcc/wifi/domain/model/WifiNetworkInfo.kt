/*
 * Holds one Wi-Fi network's details as a value; only the SSID is required, and every other field
 * defaults to an unknown marker or a good signal.
 */
package ru.nortezo.mcc.wifi.domain.model

data class WifiNetworkInfo(
    val ssid: String,
    val networkId: Int = UNKNOWN_ID,
    val bssid: String = UNKNOWN_BSSID,
    val standard: WifiStandard = WifiStandard.UNKNOWN,
    val connectionStatus: WifiConnectionStatus = WifiConnectionStatus.UNKNOWN,
    val securityType: WifiSecurityType = WifiSecurityType.UNKNOWN,
    val signalLevel: WifiSignalLevel = WifiSignalLevel.GOOD,
) {

    companion object {
        const val MAX_SIGNAL_LEVEL_DEFAULT = 5
        const val UNKNOWN_BSSID = "02:00:00:00:00:00"
        /**
         * Null, blank and the placeholder BSSID all count as unknown.
         */
        fun isBssidUnknown(bssid: String?) =
            bssid == null || bssid.isBlank() || bssid == UNKNOWN_BSSID

        const val UNKNOWN_ID = -1
    }
}
