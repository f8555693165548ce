package unnamed

/**
 * Every field defaults to null, so an empty instance is a form with nothing set.
 */
data class WifiConfigurationInput(
    val ssid: String? = null,
    val securityType: WifiSecurityTypeOption? = null,
    val password: String? = null,
    val hiddenNetwork: Boolean? = null,
)
