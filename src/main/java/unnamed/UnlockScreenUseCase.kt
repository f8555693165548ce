package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

/** Lifts the given screen lock (UnlockScreenUseCaseImpl) and applies what stays in force. */
interface UnlockScreenUseCase {
    fun execute(config: ScreenLockConfig)
}
