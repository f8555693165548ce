/*
 * Returns the repository's getAll result unchanged as the list of trusted Wi-Fi networks.
 */
package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

class WifiNetworksProvider(
    private val wifiNetworksRepository: WifiNetworksRepository,
) : GetTrustedWifiNetworksUseCase {
    override fun getNetworks(): List<WifiNetwork> = wifiNetworksRepository.getAll()
}
