/*
 * Serves the configuration use case by returning the repository's applicationManagementConfig
 * property directly, with no caching or transformation of its own.
 */
package unnamed

import ru.nortezo.mcc.configuration.model.ApplicationManagementConfig

class ApplicationManagementConfigProvider(
    private val repository: ApplicationManagementConfigRepository
) : GetApplicationManagementConfigUseCase {
    override fun getApplicationManagementConfig(): ApplicationManagementConfig {
        return repository.applicationManagementConfig;
    }
}
