/*
 * Applies the Wi-Fi tethering restriction inverted: disable=true calls setWifiTethering(false).
 */
package unnamed

internal class WifiTetheringDisabledFunction(
    private val dependencyProvider: DeviceManagerHolder
) : (Boolean, Boolean) -> Unit {
    override fun invoke(
        disable: Boolean,
        temporary: Boolean
    ) {
        val deviceManager = dependencyProvider.enterpriseDeviceManager
        // If the device manager or its restriction policy is null, nothing is applied and no error
        // is raised.
        deviceManager?.restrictionPolicy?.setWifiTethering(!disable)
    }
}
