/*
 * Immutable view state for one Wi-Fi network. Its defaults describe an unnamed, disconnected
 * network with good signal, unknown security, and no forget, disconnect or edit support.
 */
package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiSecurityType
import ru.nortezo.mcc.wifi.domain.model.WifiSignalLevel

data class WifiNetworkInfoSettingsViewState(
    val ssid: String? = null,
    val isConnected: Boolean = false,
    val isForgetSupported: Boolean = false,
    val isDisconnectSupported: Boolean = false,
    val isEditSupported: Boolean = false,
    val signalLevel: WifiSignalLevel = WifiSignalLevel.GOOD,
    val wifiSecurityType: WifiSecurityType = WifiSecurityType.UNKNOWN,
)
