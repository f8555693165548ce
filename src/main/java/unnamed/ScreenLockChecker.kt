package unnamed

/**
 * Tells whether the kiosk screen lock is on.
 */
interface ScreenLockChecker {

    fun isScreenLockEnabled(): Boolean
}
