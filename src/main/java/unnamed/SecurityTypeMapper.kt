package unnamed

import android.app.admin.DevicePolicyManager

/**
 * The server's minimum Wi-Fi security level (the Wi-Fi profiles' security class names, and open
 * networks) to DevicePolicyManager's level; an unknown name is refused.
 */
class SecurityTypeMapper : WifiSecurityLevelMapper {
    override fun map(value: String): Int = when (value) {
        "Open" -> DevicePolicyManager.WIFI_SECURITY_OPEN
        "Personal" -> DevicePolicyManager.WIFI_SECURITY_PERSONAL
        "Enterprise" -> DevicePolicyManager.WIFI_SECURITY_ENTERPRISE_EAP
        "Enterprise192" -> DevicePolicyManager.WIFI_SECURITY_ENTERPRISE_192
        else -> throw IllegalArgumentException("Unknown Wi-Fi security level: $value")
    }
}
