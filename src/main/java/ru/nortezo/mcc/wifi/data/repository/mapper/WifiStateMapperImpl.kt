/*
 * Converts the integer state constants from Android's WifiManager into the domain WifiState.
 */
package ru.nortezo.mcc.wifi.data.repository.mapper

import android.net.wifi.WifiManager
import ru.nortezo.mcc.wifi.domain.model.WifiState

internal class WifiStateMapperImpl : WifiStateMapper {

    /**
     * For example, WIFI_STATE_ENABLING matches neither branch and becomes UNKNOWN, so callers only
     * ever see two definite states.
     */
    override fun map(data: Int): WifiState {
        return when (data) {
            WifiManager.WIFI_STATE_DISABLED -> WifiState.DISABLED
            WifiManager.WIFI_STATE_ENABLED -> WifiState.ENABLED
            // Transitional and unknown states are not mapped
            else -> WifiState.UNKNOWN
        }
    }
}
