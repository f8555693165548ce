package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

/** The kiosk config in force, or null (GetCurrentKioskScreenLockConfigUseCaseImpl). */
interface GetCurrentKioskScreenLockConfigUseCase {
    fun getKioskConfig(): ScreenLockConfig.Kiosk?
}
