/*
 * Applies the first flag to the phone policy's MMS-with-storage block; the second flag is unused,
 * and a null manager skips the call.
 */
package unnamed

class BlockMmsWithStorageFunction(
    private val deviceManagerHolder: DeviceManagerHolder,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(
        p1: Boolean,
        p2: Boolean,
    ) {
        deviceManagerHolder.enterpriseDeviceManager?.phoneRestrictionPolicy?.blockMmsWithStorage(p1)
    }
}
