package unnamed

import android.content.Context
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.util.base64.Base64Utils

/**
 * The rest of ScreenLockModule (not built): the factories whose types are not in the build yet
 * (lock-screen use cases, screen-lock supervisors and policies, exit-kiosk and full-lockdown view
 * models). They move back into ScreenLockModule.kt as those types come in.
 */
class ScreenLockModule {

    fun createScreenLockAuthPolicy(
        screenLockConfigRepository: ScreenLockConfigRepository
    ): CheckIsKioskScreenLockActiveUseCase =
        KioskScreenLockChecker(
            screenLockConfigRepository = screenLockConfigRepository
        )

    fun createScreenLockSwitchUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository
    ): ScreenLockSwitchUseCase = ScreenLockCombiner(
        screenLockConfigRepository = screenLockConfigRepository
    )

    fun createScreenLockCheckUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository
    ): GetCurrentKioskScreenLockConfigUseCase = KioskScreenLockConfigProvider(
        screenLockConfigRepository = screenLockConfigRepository
    )

    fun createLockScreenOnReadyUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository,
        lockScreenUseCase: LockScreenUseCase
    ): ScreenLockEnforcerUseCase = ScreenLockEnforcer(
        screenLockConfigRepository = screenLockConfigRepository,
        lockScreenUseCase = lockScreenUseCase
    )
}
