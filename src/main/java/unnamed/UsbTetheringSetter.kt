/*
 * Turns USB tethering on or off through the Knox restriction policy. isUserControlled is ignored,
 * and nothing happens when enterpriseDeviceManager() returns null.
 */
package unnamed

class UsbTetheringSetter(private val deviceManager: DeviceManagerHolder) : (Boolean, Boolean) -> Unit {

    override fun invoke(enabled: Boolean, @Suppress("UNUSED_PARAMETER") isUserControlled: Boolean) {
        val restrictionPolicy = deviceManager.enterpriseDeviceManager()?.restrictionPolicy
        restrictionPolicy?.setUsbTethering(enabled)
    }
}
