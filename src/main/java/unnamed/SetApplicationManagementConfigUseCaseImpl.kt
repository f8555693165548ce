/*
 * Logs the incoming application management config at debug level, then assigns it to the
 * repository's config property.
 */
package unnamed

import ru.nortezo.mcc.configuration.model.ApplicationManagementConfig

class SetApplicationManagementConfigUseCaseImpl(
    private val repository: ApplicationManagementConfigRepository,
) : SetApplicationManagementConfigUseCase {
    companion object {
        private const val TAG = "SetApplicationManagementConfigUseCaseImpl"

        private const val MSG1 = "Called with"
    }

    override fun execute(applicationManagementConfig: ApplicationManagementConfig) {
        Logger.debug(TAG, "$MSG1 applicationManagementConfig=$applicationManagementConfig")

        // The log comes before the write, so the entry appears even if the assignment throws.
        repository.applicationManagementConfig = applicationManagementConfig
    }
}
