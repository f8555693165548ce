/*
 * Passes the new state to the VPN lockdown use case and ignores the second flag.
 */
package unnamed

fun LockdownVpnToggle(provider: ManagedPolicyProvider): (Boolean, Boolean) -> Unit = { newState, _ ->
    provider.setVpnLockdownEnabledUseCase.setScreenLock(newState)
}
