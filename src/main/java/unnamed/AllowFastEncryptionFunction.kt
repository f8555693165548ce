/*
 * Sets the fast-encryption allowance from the first flag; the second flag is unused, and a null
 * manager or policy skips the call.
 */
package unnamed

class AllowFastEncryptionFunction(
    private val deviceManagerHolder: DeviceManagerHolder,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(
        p1: Boolean,
        p2: Boolean,
    ) {
        deviceManagerHolder.enterpriseDeviceManager?.restrictionPolicy?.allowFastEncryption(p1)
    }
}
