/*
 * Locks the screen with the repository's current config unless that config is None.
 */
package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

class ScreenLockEnforcer(
    private val screenLockConfigRepository: ScreenLockConfigRepository,
    private val lockScreenUseCase: LockScreenUseCase,
) : ScreenLockTask {
    override fun enforceScreenLock() {
        val config = screenLockConfigRepository.currentConfig
        // With no config set there is nothing to enforce, so the lock use case is not called.
        if (config is ScreenLockConfig.None) {
            return
        }

        lockScreenUseCase.execute(config)
    }
}
