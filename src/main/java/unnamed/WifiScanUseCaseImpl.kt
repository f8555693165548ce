/*
 * Returns Wi-Fi networks with a non-blank SSID. It starts a new scan only when more than 35
 * seconds have passed since the last one, and otherwise reuses the previous results.
 */
package unnamed

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

class WifiScanUseCaseImpl(
    private val wifiScanSupervisor: WifiScanSupervisor,
    private val wifiNetworksScanInfoRepository: WifiNetworksScanInfoRepository,
) : ScanWifiNetworksUseCase {

    override suspend fun getAvailableNetworks(): List<WifiNetworkInfo> {
        // With no recorded scan, time is counted from 0, so the first call always scans; a scan 20
        // s ago gives cached results.
        val lastScanTime = wifiNetworksScanInfoRepository.lastScanTime ?: 0L
        val timeBetweenScans = (System.currentTimeMillis() - lastScanTime).toDuration(DurationUnit.MILLISECONDS)
        return if (timeBetweenScans > SCAN_TIMEOUT) {
            Logger.info(
                tag = TAG,
                message = "Scan",
            )
            // The timestamp is saved before scanning, so a scan that throws still holds off the
            // next one for the timeout.
            wifiNetworksScanInfoRepository.lastScanTime = System.currentTimeMillis()
            wifiScanSupervisor.scan()
        } else {
            Logger.info(
                tag = TAG,
                message = "Get last scan results",
            )
            wifiScanSupervisor.lastScanResults()
        }.filter { it.ssid.isNotBlank() }
    }

    private companion object {
        const val TAG = "ScanWifiNetworksUseCaseImpl"
        val SCAN_TIMEOUT = 35.toDuration(DurationUnit.SECONDS)
    }
}
