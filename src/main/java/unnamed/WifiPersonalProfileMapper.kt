/*
 * Converts a personal Wi-Fi network into a Knox WifiAdminProfile carrying its SSID, pre-shared key
 * and a security string. Any other network kind fails the require check with
 * IllegalArgumentException.
 */
package unnamed

import com.samsung.android.knox.net.wifi.WifiAdminProfile

import ru.nortezo.mcc.wifi.domain.model.WifiNetwork
import ru.nortezo.mcc.wifi.domain.model.WifiSecurityType

class WifiPersonalProfileMapper(
    private val xmlSerializer: WifiAdminProfileMapper,
) : (WifiNetwork) -> WifiAdminProfile {
    override fun invoke(network: WifiNetwork): WifiAdminProfile {
        require(network is WifiNetwork.Personal) { "Expected personal wifi network" }

        return WifiAdminProfile().apply {
            ssid = network.ssid
            // Any security type not listed here yields null, which the elvis operator then turns
            // into PSK.
            security = when (network.securityType) {
                WifiSecurityType.WEP -> "WEP"
                WifiSecurityType.PSK -> "PSK"
                WifiSecurityType.OPEN,
                WifiSecurityType.OWE,
                -> "NONE"

                else -> null
            } ?: "PSK"
            psk = network.preSharedKey
        }
    }
}
