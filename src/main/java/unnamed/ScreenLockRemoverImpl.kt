package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

class ScreenLockRemoverImpl(
    private val removeScreenLockUseCase: ScreenLockConfigListener,
) : ScreenLockRemover {

    override fun removeScreenLock() {
        // Removal sets ScreenLockConfig.None, and disableAnonymousThroughAdmin is always true
        // here.
        removeScreenLockUseCase.setScreenLock(ScreenLockConfig.None, true)
    }
}
