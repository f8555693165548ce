/*
 * Passes the negated first Boolean to setUsbMediaPlayerAvailability, so true becomes false; the
 * second is ignored and nulls skip the call.
 */
package unnamed

class SetUsbMediaPlayerDisabledFunction(
    val deviceManagerHolder: DeviceManagerHolder,
) : Function2<Boolean, Boolean, Unit> {
    override fun invoke(p1: Boolean, second: Boolean) {
        deviceManagerHolder.enterpriseDeviceManager()?.restrictionPolicy?.setUsbMediaPlayerAvailability(!p1)
    }
}
