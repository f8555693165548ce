/*
 * Inverts the flag, so p1=true calls allowAndroidBeam(false); it does nothing when the manager or
 * policy is null.
 */
package unnamed

internal class DisallowAndroidBeamFunction(private val receiver: Any) :
    Function2<Boolean, Boolean, Unit> {

    override fun invoke(p1: Boolean, p2: Boolean) {
        (this.receiver as DeviceManagerHolder).enterpriseDeviceManager?.restrictionPolicy?.allowAndroidBeam(!p1)
    }
}
