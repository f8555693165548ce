/*
 * Reports the screen lock as enabled whenever the repository's current config is any
 * ScreenLockConfig other than None. The config is read fresh on each call.
 */
package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

class ScreenLockEnabledChecker(
    private val screenLockConfigRepository: ScreenLockConfigRepository,
): ScreenLockChecker {

    override fun isScreenLockEnabled(): Boolean {
        val current = screenLockConfigRepository.currentConfig
        return current !is ScreenLockConfig.None
    }
}
