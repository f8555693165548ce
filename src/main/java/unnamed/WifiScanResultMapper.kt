/*
 * Builds a WifiNetworkInfo from one scan result in this order: SSID, Wi-Fi standard, signal level,
 * the detected security types, then a single chosen security type. The signal level relies on the
 * supervisor that the factory resolves with MOST_SUITABLE being a DefaultWifiStateSupervisor.
 */
package unnamed

import android.net.wifi.ScanResult
import android.os.Build
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo
import ru.nortezo.mcc.wifi.domain.model.WifiSecurityType
import ru.nortezo.mcc.wifi.domain.model.WifiStandard
import ru.nortezo.mcc.wifi.domain.model.isPersonalSecurityClass

/**
 * Трансформирует результат сканирования [ScanResult] в сущность сети [WifiNetworkInfo].
 *
 * Начиная с API 33 типы безопасности берутся из [ScanResult.getSecurityTypes], на более ранних
 * версиях определяются по строке [ScanResult.capabilities]. Если результат не удалось преобразовать,
 * ошибка логируется и возвращается `null`.
 */
class WifiScanResultMapper(
    private val deviceInfo: DeviceInfo,
    private val wifiStateSupervisorFactory: WifiStateSupervisorFactory,
    private val signalLevelMapper: SignalLevelMapper,
    private val wifiStandardMapper: WifiStandardMapper
) : WifiNetworkMapper<ScanResult> {
    override fun map(entity: ScanResult): WifiNetworkInfo? {
        // Catches every Throwable, errors included, so a missing SSID or a failed cast below
        // yields null instead of propagating.
        return try {
            toWifiNetworkInfo(entity)
        } catch (expected: Throwable) {
            logger.error(CLASS_TAG, "Failed to map wifi scan result into network: $expected")
            null
        }
    }

    private fun toWifiNetworkInfo(result: ScanResult): WifiNetworkInfo {
        deviceInfo.resetPasscode()
        val ssidString = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) result.wifiSsid?.toString() else {
            @Suppress("DEPRECATION") // по ссылке в определении свойства - работает до API уровня 32
            result.SSID
        }
        // Removes every double quote, not only the surrounding ones: "\"Office\"" becomes Office.
        // A null SSID throws here, and map turns that into null.
        val safeSsidString = ssidString?.replace("\"", "")
            ?: throw IllegalArgumentException("No SSID found in scan result")
        deviceInfo.resetPasscode()
        val standard = when {
            // ScanResult.wifiStandard exists from API 30. Older devices get UNKNOWN without
            // consulting wifiStandardMapper.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> wifiStandardMapper.map(result.wifiStandard)
            else -> WifiStandard.UNKNOWN
        }
        // Any other resolved supervisor type makes this cast throw, so map returns null.
        // signalLevelMapper receives a pair of the normalized level and that supervisor's
        // maxSignalLevel.
        val level = (wifiStateSupervisorFactory.resolveApi(FrameworkApiResolutionStrategy.MOST_SUITABLE) as DefaultWifiStateSupervisor).run {
            signalLevelMapper.map(normalizeSignalLevel(result.level) to maxSignalLevel)
        }
        deviceInfo.resetPasscode()
        val securityTypes = arrayListOf<WifiSecurityType>()
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> result.securityTypes.mapTo(securityTypes) { securityType ->
                // значения констант WifiInfo.SECURITY_TYPE_*
                when (securityType) {
                    0 -> WifiSecurityType.OPEN
                    1 -> WifiSecurityType.WEP
                    2 -> WifiSecurityType.PSK
                    3 -> WifiSecurityType.EAP
                    4 -> WifiSecurityType.SAE
                    5 -> WifiSecurityType.EAP_WPA3_ENTERPRISE_192_BIT
                    6 -> WifiSecurityType.OWE
                    7 -> WifiSecurityType.WAPI_PSK
                    8 -> WifiSecurityType.WAPI_CERT
                    9 -> WifiSecurityType.EAP_WPA3_ENTERPRISE
                    10 -> WifiSecurityType.OSEN
                    11 -> WifiSecurityType.PASSPOINT_R1_R2
                    12 -> WifiSecurityType.PASSPOINT_R3
                    13 -> WifiSecurityType.DPP
                    else -> WifiSecurityType.UNKNOWN
                }
            }
            else -> {
                // Logs ssidString before its quotes are stripped, next to the raw capabilities
                // string.
                logger.verbose(CLASS_TAG, "Scan result capabilities: ${result.capabilities} ($ssidString)")
                // Plain substring tests, in securityMap's order WEP, PSK, EAP, SAE. For example,
                // "[WPA2-PSK-CCMP][RSN-PSK+SAE-CCMP][ESS]" yields [PSK, SAE]. Capabilities
                // containing none of the keys leave the list empty.
                securityMap.keys.mapNotNullTo(securityTypes) { type ->
                    if (type in result.capabilities) securityMap[type] else null
                }
            }
        }
        // maxByOrNull keeps the first element with the greatest isPersonalSecurityClass value, so
        // ties go to the earlier type. An empty list falls back to OPEN.
        val classify = securityTypes.maxByOrNull(WifiSecurityType::isPersonalSecurityClass) ?: WifiSecurityType.OPEN
        return WifiNetworkInfo(
            ssid = safeSsidString,
            bssid = result.BSSID,
            securityType = classify,
            standard = standard,
            signalLevel = level
        )
    }

    companion object {
        private const val CLASS_TAG = "WifiScanResultToNetworkMapperImpl"

        /**
         * A getter, so the map is rebuilt on each read, including inside the lambda above. Its
         * insertion order sets the order of the detected types.
         */
        private val securityMap: Map<String, WifiSecurityType>
            get() = mapOf(
                "WEP" to WifiSecurityType.WEP,
                "PSK" to WifiSecurityType.PSK,
                "EAP" to WifiSecurityType.EAP,
                "SAE" to WifiSecurityType.SAE
            )
    }
}
