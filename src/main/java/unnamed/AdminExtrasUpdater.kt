/*
 * Builds admin extras from the Kme enrollment config, replaces their device management strategy
 * with the one passed in, logs them and saves them to the repository; without a Kme config it only
 * logs and returns.
 */
package unnamed

import ru.nortezo.mcc.admin.domain.model.AdminExtras
import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository
import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy
import ru.nortezo.mcc.log.domain.logger.Logger

internal class AdminExtrasUpdater(
    private val adminExtrasRepository: AdminExtrasRepository,
    private val enrollmentConfigMapper: EnrollmentConfigToAdminExtrasMapper,
    private val kmeConfigRepository: KmeConfigRepository,
) : MaybeSaveKmeConfigToAdminExtrasTask {
    override fun updateAdminExtras(
        deviceManagementStrategy: DeviceManagementStrategy,
        logger: Logger
    ) {
        // The guard keeps getEnrollmentConfig and the mapper from running when no config exists.
        if (!kmeConfigRepository.hasConfig()) {
            logger.writeLine("Kme provider not found")
            return
        }

        enrollmentConfigMapper
            .map(kmeConfigRepository.getEnrollmentConfig(logger))
            .copy(deviceManagementStrategy = deviceManagementStrategy)
            .apply {
                logger.writeLine("Updating admin extras with $this")
                adminExtrasRepository.setAdminExtras(this)
            }
    }
}
