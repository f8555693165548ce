/*
 * A settings holder whose isEnabled just returns the enabled flag.
 */
package unnamed

data class UdpLogConfig(
    val enabled: Boolean = false,
    val host: String? = "",
    val port: Int = 0
) : FileLogSettings {
    override fun isEnabled() = enabled
}
