/*
 * Allows or disallows firmware recovery from the first flag. The second flag is unused, and a null
 * manager or restriction policy skips the call.
 */
package unnamed

class FirmwareRecoveryToggle(
    private val deviceManagerHolder: DeviceManagerHolder
) : (Boolean, Boolean) -> Unit {

    override fun invoke(
        isAllowed: Boolean,
        @Suppress("UNUSED_PARAMETER") forceRestart: Boolean
    ) {
        deviceManagerHolder
            .enterpriseDeviceManager
            ?.restrictionPolicy
            ?.allowFirmwareRecovery(isAllowed)
    }
}
