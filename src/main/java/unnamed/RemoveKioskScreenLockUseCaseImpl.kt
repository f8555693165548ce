package unnamed

import ru.nortezo.mcc.screenlock.domain.model.KioskFeature
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import ru.nortezo.mcc.screenlock.domain.model.exception.KioskWrongExitPasswordException

class RemoveKioskScreenLockUseCaseImpl(
    private val screenLockConfigRepository: ScreenLockConfigRepository,
    private val removeScreenLockUseCase: ScreenLockConfigListener,
) : RemoveKioskScreenLockUseCase {

    override fun execute(password: String) {
        val screenLockConfig = screenLockConfigRepository.currentConfig
        // Outside kiosk mode the call only logs a warning. Nothing is thrown.
        if (screenLockConfig !is ScreenLockConfig.Kiosk) {
            AppLog.warning(TAG, "[execute] current screen lock config $screenLockConfig is not a Kiosk")
            return
        }

        // A kiosk config without an ExitByPassword feature ends in IllegalStateException.
        val kioskFeatureExitByPassword = screenLockConfig.settings
            .kioskLockSettings
            .kioskFeatures
            .firstOrNull { it is KioskFeature.ExitByPassword }
            ?: error("Exit by password is not allowed")
        // Lets the compiler treat the feature as ExitByPassword so its password can be read.
        require(kioskFeatureExitByPassword is KioskFeature.ExitByPassword)

        // Exact, case-sensitive match. A mismatch throws before any config change.
        val isPasswordEquals = kioskFeatureExitByPassword.password == password
        if (!isPasswordEquals) throw KioskWrongExitPasswordException()

        // Only recoverAutomatically changes. The rest of the config is kept and set without privilege.
        val newScreenLockConfig = screenLockConfig.copy(recoverAutomatically = false)
        removeScreenLockUseCase.setScreenLock(newScreenLockConfig, false)
    }

    private companion object {
        const val TAG = "RemoveKioskScreenLockUseCaseImpl"
    }
}
