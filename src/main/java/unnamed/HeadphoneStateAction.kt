/*
 * Passes the first flag to setHeadphoneState on the enterprise restriction policy; the second flag
 * is ignored.
 */
package unnamed

internal class HeadphoneStateAction(private val receiver: DeviceManagerHolder) :
    Function2<Boolean, Boolean, Unit> {

    override fun invoke(p1: Boolean, p2: Boolean) {
        (receiver as DeviceManagerHolder)
            .getEnterpriseDeviceManager()
            ?.restrictionPolicy
            ?.setHeadphoneState(p1)
    }
}
