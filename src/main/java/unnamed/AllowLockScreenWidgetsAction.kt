/*
 * Passes the isLocked flag to the restriction policy's allowLockScreenView, doing nothing when the
 * manager or policy is null.
 */
package unnamed

class AllowLockScreenWidgetsAction(
    private val deviceManagerHolder: DeviceManagerHolder
) : (Boolean, Boolean) -> Unit {
    override fun invoke(isLocked: Boolean, isWorkProfile: Boolean) {
        deviceManagerHolder.enterpriseDeviceManager?.restrictionPolicy?.allowLockScreenView(
            0x00000001,
            isLocked
        )
    }
}
