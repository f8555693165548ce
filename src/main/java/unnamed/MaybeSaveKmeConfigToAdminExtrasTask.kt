package unnamed

import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy
import ru.nortezo.mcc.log.domain.logger.Logger

/** Stores the KME enrolment config as the admin extras, with the chosen strategy (AdminExtrasUpdater). */
interface MaybeSaveKmeConfigToAdminExtrasTask {
    fun updateAdminExtras(deviceManagementStrategy: DeviceManagementStrategy, logger: Logger)
}
