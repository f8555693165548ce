/*
 * Turns each screen lock config into UI state and pushes it to the root view model.
 */
package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

class ScreenLockConfigForwarder(
    private val sink: ScreenLockRootViewModel,
) : (ScreenLockConfig) -> Unit {
    override fun invoke(value: ScreenLockConfig) {
        // Kiosk is the only config that gives isEnabled false, and None the only one that gives
        // isPinHide true, so None yields true for both.
        val isEnabled = value !is ScreenLockConfig.Kiosk
        val isPinHide = value is ScreenLockConfig.None

        sink.updateState(
            ScreenLockStateFactory.configureScreenLock(
                config = value,
                isEnabled = isEnabled,
                isPinHide = isPinHide,
            )
        )
    }
}
