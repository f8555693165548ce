/*
 * Sets through the location policy whether GPS state may change; when disallowing, GPS is stopped
 * first. Does nothing without a manager.
 */
package unnamed

internal class AllowGpsFunction(private val receiver: DeviceManagerHolder)
    : (Boolean, Boolean) -> Unit {

    override fun invoke(enableGps: Boolean, prev: Boolean) {
        val locationPolicy = receiver.enterpriseDeviceManager()?.locationPolicy
        locationPolicy?.apply {
            if (enableGps.not())
                startGPS(false)
            setGPSStateChangeAllowed(enableGps)
        }
    }
}
