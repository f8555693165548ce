package unnamed

/** The time of the last Wi-Fi scan (WifiNetworksScanInfoRepositoryImpl). */
interface WifiNetworksScanInfoRepository {
    var lastScanTime: Long?
}
