/*
 * Saves the enabled flag as VPN lockdown in the repository, then calls the applier, in that order.
 */
package unnamed

class ScreenLockController(
    val repository: VpnConfigRepository,
    val interactor: VpnConfigApplier,
) : SetVpnLockdownEnabledUseCase {

    override fun setScreenLock(
        isEnabled: Boolean,
    ) {
        repository.setVpnLockdownEnabled(isEnabled)
        interactor.apply()
    }
}
