package unnamed

import ru.nortezo.mcc.configuration.model.ApplicationManagementConfig

/**
 * The stored application management config.
 */
interface GetApplicationManagementConfigUseCase {
    fun getApplicationManagementConfig(): ApplicationManagementConfig
}
