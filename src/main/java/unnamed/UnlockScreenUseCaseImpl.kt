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
        screenLockConfigRepository.save(config)
        applyScreenLockSettingsUseCase.applySettings()
        maybeChangeScreenLockComponentStateUseCase.maybeChangeComponentState()
        sendCurrentScreenLockStateEventUseCase.sendCurrentState()
    }

    private companion object {
        private const val TAG = "UnlockScreenUseCaseImpl"
    }

}
