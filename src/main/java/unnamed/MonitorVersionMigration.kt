/*
 * Sets the device management strategy when the last recorded monitor version is below 5.0.0.0. It
 * stores the chosen strategy in the monitor config repository together with a matching container
 * flag. From that version on, the stored settings are left as they are.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppVersion
import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.log.domain.logger.Logger

class MonitorVersionMigration(
    private val logger: Logger,
    private val monitorConfigRepository: MonitorConfigRepository,
    private val monitorInfo: MonitorInfo,
    private val knoxInfo: KnoxInfo,
) : MaybeMigrateStrategyTask {

    override fun migrate() {
        val lastMonitorVersion = monitorConfigRepository.lastMonitorVersion

        // Relies on AppVersion ordering. A version equal to or above the minimum skips the whole
        // block, logging included.
        if (lastMonitorVersion < MIN_VERSION) {
            logger.writeLine("Migrating strategy")

            val deviceManagementStrategy =
                if (knoxInfo.isKnoxSupported && !monitorInfo.isClosed) {
                    DeviceManagementStrategy.DEVICE_AND_KNOX_CONTAINER_MANAGEMENT
                } else {
                    DeviceManagementStrategy.DEVICE_MANAGEMENT
                }

            monitorConfigRepository.deviceManagementStrategy = deviceManagementStrategy
            // containerAllowed follows the strategy, so it is true only for the Knox container
            // case.
            monitorConfigRepository.containerAllowed =
                deviceManagementStrategy == DeviceManagementStrategy.DEVICE_AND_KNOX_CONTAINER_MANAGEMENT

            logger.writeLine("Strategy $deviceManagementStrategy saved")
        }
    }

    private companion object {

        private val MIN_VERSION = AppVersion("5.0.0.0", 5000000)
    }
}
