package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

/** The key-store alias of a Wi-Fi network's CA certificate (WifiCaCertificateNameProvider). */
interface WifiNetworkLabelProvider {
    fun caCertificateAlias(wifiNetwork: WifiNetwork): String
}
