/*
 * Removes the given screen lock config and then, in a fixed order, applies screen lock settings,
 * runs the component state use case, and sends the current screen lock state event. execute is
 * synchronized on the instance, so concurrent calls run one whole sequence at a time.
 */
package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

internal class UnlockScreenUseCaseImpl(
    private val screenLockConfigRepository: ScreenLockConfigRepository,
    private val maybeChangeScreenLockComponentStateUseCase: MaybeChangeScreenLockComponentStateUseCase,
    private val applyScreenLockSettingsUseCase: ApplyScreenLockSettingsUseCase,
    private val sendCurrentScreenLockStateEventUseCase: SendCurrentScreenLockStateEventUseCase,
) : UnlockScreenUseCase {

    @Synchronized
    override fun execute(config: ScreenLockConfig) {
        AppLogger.info(TAG, "[execute] config=$config")
        // Deleting comes first, so every later step runs after this config is gone from the
        // repository.
        screenLockConfigRepository.deleteConfig(config)
        applyScreenLockSettingsUseCase.execute()
        maybeChangeScreenLockComponentStateUseCase.execute()
        sendCurrentScreenLockStateEventUseCase.execute()
    }

    private companion object {
        private const val TAG = "UnlockScreenUseCaseImpl"
    }

}
