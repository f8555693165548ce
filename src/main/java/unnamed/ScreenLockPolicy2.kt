package unnamed

/**
 * Turns the VPN lockdown on or off.
 */
interface ScreenLockPolicy2 {
    fun setScreenLock(isEnabled: Boolean)
}
