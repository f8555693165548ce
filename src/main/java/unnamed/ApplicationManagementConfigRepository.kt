package unnamed

import ru.nortezo.mcc.configuration.model.ApplicationManagementConfig

/**
 * Stored configuration of application management.
 */
interface ApplicationManagementConfigRepository {

    var applicationManagementConfig: ApplicationManagementConfig
}
