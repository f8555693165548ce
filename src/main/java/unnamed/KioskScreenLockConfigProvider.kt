/*
 * Reads the repository's current screen lock config on each call. It returns that config only when
 * it is the Kiosk variant, and null for any other config.
 */
package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

class GetCurrentKioskScreenLockConfigUseCaseImpl(
    private val screenLockConfigRepository: ScreenLockConfigRepository
) : GetCurrentKioskScreenLockConfigUseCase {
    override fun getKioskConfig(): ScreenLockConfig.Kiosk? {
        logger.info(TAG, "Called")
        val config = screenLockConfigRepository.currentConfig
        return config.takeIf { it is ScreenLockConfig.Kiosk } as? ScreenLockConfig.Kiosk
    }

    private companion object {
        const val TAG = "GetCurrentKioskScreenLockConfigUseCaseImpl"
    }

}
