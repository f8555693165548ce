/*
 * Allows or disallows outgoing MMS from the first flag. The second flag is unused, and a null
 * manager or phone policy skips the call.
 */
package unnamed

class OutgoingMmsToggle(
    private val deviceManagerHolder: DeviceManagerHolder
) : (Boolean, Boolean) -> Unit {

    override fun invoke(
        isAllowed: Boolean,
        @Suppress("UNUSED_PARAMETER") forceRestart: Boolean
    ) {
        deviceManagerHolder
            .enterpriseDeviceManager
            ?.phoneRestrictionPolicy
            ?.allowOutgoingMms(isAllowed)
    }
}
