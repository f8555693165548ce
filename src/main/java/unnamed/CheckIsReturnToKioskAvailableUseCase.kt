package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

/** Whether a screen lock can be put back: none is in force, and a config is kept for recovery. */
interface CheckIsReturnToKioskAvailableUseCase {
    fun execute(): Single<Boolean>
}

class CheckIsReturnToKioskAvailableUseCaseImpl(
    private val screenLockConfigRepository: ScreenLockConfigRepository,
) : CheckIsReturnToKioskAvailableUseCase {

    override fun execute(): Single<Boolean> = Single.fromCallable {
        screenLockConfigRepository.currentConfig is ScreenLockConfig.None &&
            screenLockConfigRepository.getRecoverableConfigs().isNotEmpty()
    }
}
