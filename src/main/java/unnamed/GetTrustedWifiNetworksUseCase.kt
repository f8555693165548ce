package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

/** The Wi-Fi networks the agent saved: the trusted ones (WifiNetworksProvider). */
interface GetTrustedWifiNetworksUseCase {
    fun getNetworks(): List<WifiNetwork>
}
