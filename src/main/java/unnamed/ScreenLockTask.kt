package unnamed

/** Puts the screen lock in force again once the device is ready (ScreenLockEnforcer). */
interface ScreenLockTask {
    fun enforceScreenLock()
}
