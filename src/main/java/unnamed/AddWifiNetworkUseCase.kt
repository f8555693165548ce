package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

/** Adds a Wi-Fi network to the device: trusted (an admin profile) ones are kept as the admin's, untrusted (the user's) ones may not replace them. */
interface AddWifiNetworkUseCase {
    suspend fun addNetwork(wifiNetwork: WifiNetwork, trusted: Boolean)
}
