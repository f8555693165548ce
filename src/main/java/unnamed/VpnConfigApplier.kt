package unnamed

/**
 * Applies the stored always-on VPN settings to the device.
 */
interface VpnConfigApplier {
    fun apply()
}
