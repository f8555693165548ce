package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

/** The kiosk is active while a kiosk config is the screen lock in force. */
class KioskScreenLockChecker(
    private val screenLockConfigRepository: ScreenLockConfigRepository
) : CheckIsKioskScreenLockActiveUseCase {
    override fun invoke(): Boolean = screenLockConfigRepository.currentConfig is ScreenLockConfig.Kiosk
}
