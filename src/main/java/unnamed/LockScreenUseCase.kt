package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

/** Puts a screen lock in force (ScreenLockUseCaseImpl): stores the config, applies it, shows the lock screen. */
interface LockScreenUseCase {
    fun execute(config: ScreenLockConfig)
}
