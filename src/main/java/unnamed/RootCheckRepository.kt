package unnamed

import ru.nortezo.mcc.root.domain.model.RootCheckConfig

/**
 * The stored root check config (implemented by [RootCheckConfigStorage]); checks are allowed except on
 * Oukitel devices.
 */
interface RootCheckRepository {
    fun setConfig(value: RootCheckConfig)
    fun getConfig(): RootCheckConfig
    fun isNotOukitelDevice(): Boolean
}
