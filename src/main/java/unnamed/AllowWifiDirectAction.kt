/*
 * Forwards the flag to allowWifiDirect and does nothing if either the device manager or its
 * restriction policy is null.
 */
package unnamed

class AllowWifiDirectAction(private val receiver: DeviceManagerHolder) : (Boolean, Boolean) -> Unit {
    override fun invoke(allow: Boolean, isCo: Boolean) {
        receiver.enterpriseDeviceManager?.restrictionPolicy?.allowWifiDirect(allow)
    }
}
