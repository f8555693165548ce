/*
 * Passes the first flag to the phone policy's call-limit switch; the second flag is unused, and a
 * null manager or policy skips the call.
 */
package unnamed

internal class CallLimitReference(private val receiver: Any?) :
    (Boolean, Boolean) -> Unit {

    override fun invoke(value: Boolean, secondValue: Boolean) {
        (receiver as DeviceManagerHolder).getEnterpriseDeviceManager()?.phoneRestrictionPolicy?.enableLimitNumberOfCalls(value)
    }
}
