package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

/** Removes a Wi-Fi network of the admin's from the device, its stored record and its certificates (WifiNetworkRemover). */
interface RemoveWifiNetworkUseCase {
    suspend fun removeWifiNetwork(wifiNetwork: WifiNetwork)
}
