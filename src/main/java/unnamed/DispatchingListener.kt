/*
 * Turns each screen-lock config event into navigation. The owner is cast to
 * ScreenLockRootViewModel, the event to ScreenLockConfig, and the matching router screen is
 * opened.
 */
package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

class DispatchingListener(
    private val owner: Any,
    private val kind: Int
) {

    fun onEvent(event: Any) {
        // kind is never compared: every value reaches the single else branch.
        when (kind) {
            else -> {
                val viewModel = owner as ScreenLockRootViewModel
                val config = event as ScreenLockConfig
                logger.debug("ScreenLockRootViewModel", "[maybePerformRouting] config=$config")
                // None, and any config type not listed below, opens no screen.
                if (config !is ScreenLockConfig.None) {
                    when (config) {
                        is ScreenLockConfig.Command, is ScreenLockConfig.Sim -> viewModel.router.openScreenLock()
                        is ScreenLockConfig.PasswordChange -> viewModel.router.openPasswordChange()
                        is ScreenLockConfig.Kiosk -> viewModel.router.openKiosk()
                        else -> {}
                    }
                }
            }
        }
    }
}
