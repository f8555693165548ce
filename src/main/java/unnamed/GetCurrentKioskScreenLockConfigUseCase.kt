package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

/** The screen-lock config in force when it is the kiosk's (null otherwise). */
interface GetCurrentKioskScreenLockConfigUseCase {

    fun getKioskConfig(): ScreenLockConfig.Kiosk?
}
