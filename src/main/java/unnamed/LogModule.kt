package unnamed

/**
 * The screen-lock checks the telephony component hands its call-state processor (Injector reads
 * them from the screen-lock component).
 */
interface LogModule {
    fun screenLockChecker(): ScreenLockChecker

    fun kioskScreenLockChecker(): CheckIsKioskScreenLockActiveUseCase

    /** The screen lock and unlock the password change supervisor runs (SettingsComponentImpl). */
    fun getLockScreenUseCase(): LockScreenUseCase

    fun getUnlockScreenUseCase(): UnlockScreenUseCase

    /** The screen lock removal the disable phase runs (ScreenLockModule.createRemoveScreenLockUseCase). */
    fun getScreenLockConfigListener(): ScreenLockConfigListener

    /** The screen lock reload the compliance phase runs (AppComponentImpl3). */
    fun getMaybeChangeScreenLockComponentStateUseCase(): MaybeChangeScreenLockComponentStateUseCase
}
