/*
 * Sets the lock screen view flag on the controller's restriction policy and checks the result with
 * AppUtils.requireOrThrow.
 */
package unnamed

class LockScreenViewToggle(
    private val controller: ScreenLockSupervisor,
) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        AppUtils.requireOrThrow(controller.restrictionPolicy.allowLockScreenView(2, flag), LockscreenShortcutsViewError)
    }
}
