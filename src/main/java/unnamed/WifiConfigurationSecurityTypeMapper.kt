package unnamed

import android.net.wifi.WifiConfiguration
import ru.nortezo.mcc.wifi.domain.model.WifiSecurityType

/** The security type of a configured network (WifiConfigurationSecurityTypeMapperImpl). */
interface WifiConfigurationSecurityTypeMapper {
    fun map(wifiConfiguration: WifiConfiguration): WifiSecurityType
}

/** Reads the security type from the configuration's key management, as the platform sets it. */
class WifiConfigurationSecurityTypeMapperImpl : WifiConfigurationSecurityTypeMapper {
    @Suppress("DEPRECATION")
    override fun map(wifiConfiguration: WifiConfiguration): WifiSecurityType {
        val keyManagement = wifiConfiguration.allowedKeyManagement
        return when {
            keyManagement.get(WifiConfiguration.KeyMgmt.SUITE_B_192) -> WifiSecurityType.EAP_WPA3_ENTERPRISE_192_BIT
            keyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) || keyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X) -> WifiSecurityType.EAP
            keyManagement.get(WifiConfiguration.KeyMgmt.SAE) -> WifiSecurityType.SAE
            keyManagement.get(WifiConfiguration.KeyMgmt.OWE) -> WifiSecurityType.OWE
            keyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK) -> WifiSecurityType.PSK
            wifiConfiguration.wepKeys.any { it != null } -> WifiSecurityType.WEP
            else -> WifiSecurityType.OPEN
        }
    }
}
