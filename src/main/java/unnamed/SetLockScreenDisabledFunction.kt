/*
 * Passes the negated first Boolean to setLockScreenState, so true becomes false; the second is
 * ignored and nulls skip the call.
 */
package unnamed

class SetLockScreenDisabledFunction(
    val deviceManagerHolder: DeviceManagerHolder,
) : Function2<Boolean, Boolean, Unit> {
    override fun invoke(p1: Boolean, second: Boolean) {
        deviceManagerHolder.enterpriseDeviceManager()?.restrictionPolicy?.setLockScreenState(!p1)
    }
}
