package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

/** The key-store alias of a Wi-Fi network's client certificate. */
interface CertificateAliasProvider {
    fun getClientCertificateAlias(wifiNetwork: WifiNetwork): String
}
