package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

/** The Wi-Fi networks around the device (WifiScanUseCaseImpl). */
interface ScanWifiNetworksUseCase {
    suspend fun getAvailableNetworks(): List<WifiNetworkInfo>
}
