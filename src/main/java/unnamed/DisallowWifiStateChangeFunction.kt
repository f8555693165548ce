/*
 * Inverts the first flag: true disallows Wi-Fi state changes and false allows them. The second
 * flag is unused, and a null manager skips the call.
 */
package unnamed

class DisallowWifiStateChangeFunction(
    private val deviceManagerHolder: DeviceManagerHolder,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(
        p1: Boolean,
        p2: Boolean,
    ) {
        deviceManagerHolder.enterpriseDeviceManager
            ?.wifiPolicy
            ?.setWifiStateChangeAllowed(!p1)
    }
}
