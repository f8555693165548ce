package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockSettings

/** The device settings a screen-lock config stands for (ScreenLockConfigMapperImpl). */
interface ScreenLockConfigMapper {
    fun map(config: ScreenLockConfig): ScreenLockSettings
}
