/*
 * Forwards each received screen lock config to the owning view model's handleConfig.
 */
package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

class ScreenLockConfigConsumer(
    private val owner: NetworkSettingsViewModel
) : (ScreenLockConfig) -> Unit {
    override fun invoke(config: ScreenLockConfig) {
        owner.handleConfig(config)
    }
}
