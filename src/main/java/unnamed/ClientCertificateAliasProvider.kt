package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetwork
import ru.nortezo.mcc.wifi.domain.model.ssid

/**
 * Алиас клиентского сертификата генерируется исходя из имени сети.
 * Формат: "$ssid-client-certificate", например qqq-client-certificate.
 **/
class ClientCertificateAliasProvider : CertificateAliasProvider {

    /**
     * "office" becomes "office-client-certificate"; networks with equal SSIDs share one alias.
     */
    override fun getClientCertificateAlias(wifiNetwork: WifiNetwork): String =
        wifiNetwork.ssid() + CLIENT_CERTIFICATE_SUFFIX

    companion object {
        const val CLIENT_CERTIFICATE_SUFFIX = "-client-certificate"
    }
}
