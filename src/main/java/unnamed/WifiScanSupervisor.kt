package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

/** Scans for Wi-Fi networks (WifiScanSupervisorImpl). */
interface WifiScanSupervisor {
    suspend fun scan(): List<WifiNetworkInfo>

    suspend fun lastScanResults(): List<WifiNetworkInfo>
}
