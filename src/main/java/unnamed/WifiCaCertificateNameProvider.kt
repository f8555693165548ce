/*
 * Builds a Wi-Fi network's CA certificate alias by adding "-ca-certificate" after its SSID.
 */
package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetwork
import ru.nortezo.mcc.wifi.domain.model.ssid

class WifiCaCertificateNameProvider : WifiNetworkLabelProvider {

    override fun caCertificateAlias(wifiNetwork: WifiNetwork): String {
        return "${wifiNetwork.ssid()}-ca-certificate"
    }
}
