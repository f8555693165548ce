/*
 * Copies the screen-lock root state, setting fullscreen to the captured flag.
 */
package unnamed

class SetEnabledCopyLambda(val enabled: Boolean) : Function1<ScreenLockRootViewState, ScreenLockRootViewState> {
    override fun invoke(previous: ScreenLockRootViewState): ScreenLockRootViewState {
        return previous.copy(fullscreen = enabled)
    }
}
