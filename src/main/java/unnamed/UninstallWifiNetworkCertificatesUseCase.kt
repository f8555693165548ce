package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

/** Uninstalls the CA and client certificates installed for a corporate Wi-Fi network. */
interface UninstallWifiNetworkCertificatesUseCase {
    fun execute(wifiNetwork: WifiNetwork)
}
