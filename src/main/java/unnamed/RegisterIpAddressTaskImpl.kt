/*
 * Logs a debug message, then asks the IP address tracker to update the address with the flag true.
 */
package unnamed

internal class RegisterIpAddressTaskImpl(
    private val ipAddressManager: IpAddressTracker,
) : RegisterIpAddressTask {
    override fun registerIpAddress() {
        Logger.debug(tag = TAG, message = "Register IP address")
        ipAddressManager.updateIpAddress(true)
    }

    companion object {
        private const val TAG = "RegisterIpAddressTaskImpl"
    }
}
