package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockSettings

/** Applies the kiosk (screen lock) settings, and lifts them again. */
interface ScreenLockSettingsSupervisor {

    fun applySettings(settings: ScreenLockSettings)

    fun unlock()
}
