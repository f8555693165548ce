/*
 * Enables the screen-lock component exactly when the current config is anything other than
 * ScreenLockConfig.None, and disables it otherwise.
 */
package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

class MaybeChangeScreenLockComponentStateUseCaseImpl(
    private val screenLockConfigRepository: ScreenLockConfigRepository,
    private val screenLockComponentStatePolicy: ScreenLockComponentStatePolicy
) : MaybeChangeScreenLockComponentStateUseCase {
    companion object {
        private const val TAG = "MaybeChangeScreenLockComponentStateUseCaseImpl"
    }

    override fun execute() {
        logger.info(TAG, "[execute]")
        val config = screenLockConfigRepository.currentConfig
        // Reads the config once, so the decision reflects the repository's state at the moment
        // execute() runs.
        val constraint = config !is ScreenLockConfig.None
        screenLockComponentStatePolicy.setStateEnabled(constraint)
    }
}
