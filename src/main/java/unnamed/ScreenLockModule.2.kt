package unnamed

import android.content.Context
import ru.nortezo.mcc.directboot.domain.repository.BootInfoRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.eventbus.EventBus
import ru.nortezo.mcc.info.domain.DeviceInfo
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.util.base64.Base64Utils

/**
 * The rest of ScreenLockModule (not built): the lock switch source (ScreenLockCombiner reads
 * observeConfig/observeStoredConfig, which the config repository lacks, and ScreenLockSwitchUseCase
 * is written nowhere). It moves back into ScreenLockModule.kt when those types come in.
 */
class ScreenLockModule {

    fun createScreenLockSwitchUseCase(
        screenLockConfigRepository: ScreenLockConfigRepository
    ): ScreenLockSwitchUseCase = ScreenLockCombiner(
        screenLockConfigRepository = screenLockConfigRepository
    )
}
