package unnamed

/**
 * Turns the VPN lockdown on or off.
 */
interface SetVpnLockdownEnabledUseCase {
    fun setScreenLock(isEnabled: Boolean)
}
