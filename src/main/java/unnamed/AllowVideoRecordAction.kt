/*
 * Passes the first flag to allowVideoRecord on the enterprise restriction policy; the second flag
 * goes unused, and a null manager or policy skips the call.
 */
package unnamed

internal class AllowVideoRecordAction(private val receiver: DeviceManagerHolder) :
    Function2<Boolean, Boolean, Unit> {

    override fun invoke(p1: Boolean, p2: Boolean) {
        (receiver as DeviceManagerHolder)
            .getEnterpriseDeviceManager()
            ?.restrictionPolicy
            ?.allowVideoRecord(p1)
    }
}
