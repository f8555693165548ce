/*
 * Passes the first flag to setTethering on the enterprise restriction policy; the second flag is
 * ignored.
 */
package unnamed

internal class TetheringAction(private val receiver: DeviceManagerHolder) :
    Function2<Boolean, Boolean, Unit> {

    override fun invoke(p1: Boolean, p2: Boolean) {
        (receiver as DeviceManagerHolder)
            .getEnterpriseDeviceManager()
            ?.restrictionPolicy
            ?.setTethering(p1)
    }
}
