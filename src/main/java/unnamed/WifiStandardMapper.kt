package unnamed

import android.net.wifi.ScanResult
import ru.nortezo.mcc.wifi.domain.model.WifiStandard

/** The platform's Wi-Fi standard constant (ScanResult.WIFI_STANDARD_*) as a WifiStandard. */
interface WifiStandardMapper : Mapper<Int, WifiStandard>

class WifiStandardMapperImpl : WifiStandardMapper {
    override fun map(value: Int): WifiStandard = when (value) {
        ScanResult.WIFI_STANDARD_LEGACY -> WifiStandard.LEGACY
        ScanResult.WIFI_STANDARD_11N -> WifiStandard.WIFI_11N
        ScanResult.WIFI_STANDARD_11AC -> WifiStandard.WIFI_11AC
        ScanResult.WIFI_STANDARD_11AD -> WifiStandard.WIFI_11AD
        ScanResult.WIFI_STANDARD_11AX -> WifiStandard.WIFI_11AX
        ScanResult.WIFI_STANDARD_11BE -> WifiStandard.WIFI_11BE
        else -> WifiStandard.UNKNOWN
    }
}
