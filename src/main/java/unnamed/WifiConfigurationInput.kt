/*
 * Holds optional Wi-Fi network fields; each is nullable and null by default.
 */
package unnamed

data class WifiConfigurationInput(
    val ssid: String? = null,
    val securityType: WifiSecurityType2? = null,
    val password: String? = null,
    val hiddenNetwork: Boolean? = null,
)
