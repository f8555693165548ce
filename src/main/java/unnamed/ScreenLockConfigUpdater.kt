/*
 * Copies a screen lock view state with the given config. fullscreen comes from enabled, finish
 * comes from lockOnSleep, and showToolbar is always false.
 */
package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

private class ScreenLockConfigUpdater(
    private val config: ScreenLockConfig,
    private val enabled: Boolean,
    private val lockOnSleep: Boolean
) : (ScreenLockRootViewState) -> ScreenLockRootViewState {
    /**
     * Constant false, so every copied state has showToolbar set to false.
     */
    private val forceDisabled: Boolean = false

    override fun invoke(state: ScreenLockRootViewState): ScreenLockRootViewState {
        return state.copy(
            config = config,
            fullscreen = enabled,
            showToolbar = forceDisabled,
            finish = lockOnSleep
        )
    }
}
