package unnamed

class LockScreenViewToggle(
    private val controller: ScreenLockSupervisor,
) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        // The policy result goes through requireOrThrow, with LockscreenShortcutsViewError
        // supplied for failures.
        controller.restrictionPolicy.allowLockScreenView(2, flag)
            .requireOrThrow(errorProvider = LockscreenShortcutsViewError)
    }
}
