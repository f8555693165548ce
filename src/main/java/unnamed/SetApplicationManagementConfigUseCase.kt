package unnamed

import ru.nortezo.mcc.configuration.model.ApplicationManagementConfig

/**
 * Stores a new application management config.
 */
interface SetApplicationManagementConfigUseCase {
    fun execute(applicationManagementConfig: ApplicationManagementConfig)
}
