/*
 * Passes the first flag to the phone policy's emergency-call-only switch; the second flag is
 * unused, and a null manager or policy skips it.
 */
package unnamed

internal class EmergencyCallOnlyReference(private val receiver: Any?) :
    (Boolean, Boolean) -> Unit {

    override fun invoke(value: Boolean, secondValue: Boolean) {
        (receiver as DeviceManagerHolder).getEnterpriseDeviceManager()?.phoneRestrictionPolicy?.setEmergencyCallOnly(value)
    }
}
