package unnamed

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

/** The screen-lock configs by priority and the one in force (ScreenLockConfigRepositoryImpl). */
interface ScreenLockConfigRepository {
    fun observeCurrentConfig(): Observable<ScreenLockConfig>
    val currentConfig: ScreenLockConfig
    fun getConfigs(): List<ScreenLockConfig>
    fun getLastConfigs(): List<ScreenLockConfig>
    fun getRecoverableConfigs(): List<ScreenLockConfig>
    fun deleteConfig(config: ScreenLockConfig)
    fun putConfig(config: ScreenLockConfig)
    fun putAllConfigs(configs: List<ScreenLockConfig>, updateRecoveryNeeded: Boolean)
    fun updateRecoveryConfigs(configs: List<ScreenLockConfig>)
    fun putLastConfigs(configs: List<ScreenLockConfig>)
    fun observeRecoverableConfigs(): Observable<ScreenLockConfig>
}
