/*
 * Screen-lock supervisor that refuses its operations: unlock and applySettings each throw
 * UnsupportedOperationException with the same message, so callers must catch it or avoid calling
 * them.
 */
package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockSettings

internal class UnsupportedScreenLockController : ScreenLockSettingsSupervisor {
    override fun unlock() {
        throw UnsupportedOperationException(
            "Screen lock is not supported on the device"
        )
    }

    override fun applySettings(settings: ScreenLockSettings) {
        throw UnsupportedOperationException(
            "Screen lock is not supported on the device"
        )
    }
}
