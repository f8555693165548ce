package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

/** State updates of the kiosk root screen (ScreenLockRootViewModel). */
object ScreenLockStateFactory {

    /**
     * The screen for the config in force: a lock (isEnabled) takes the whole screen, the kiosk
     * keeps the status bar; with no lock at all (isPinHide) the screen finishes.
     */
    fun configureScreenLock(
        config: ScreenLockConfig,
        isEnabled: Boolean,
        isPinHide: Boolean,
    ): (ScreenLockRootViewState) -> ScreenLockRootViewState = { state ->
        state.copy(
            config = config,
            fullscreen = isEnabled,
            finish = isPinHide,
        )
    }
}
