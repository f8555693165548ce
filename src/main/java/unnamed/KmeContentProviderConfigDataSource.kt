package unnamed

import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy
import ru.nortezo.mcc.lifecycle.enrollment.model.EnrollmentConfig
import ru.nortezo.mcc.log.domain.logger.Logger

/** The Knox Mobile Enrollment payload, read from the Knox KME content provider. */
interface KmeContentProviderConfigDataSource {
    fun isKnoxPayloadPresent(): Boolean
    fun readEnrollmentConfig(logger: Logger): EnrollmentConfig
    fun readManagementStrategy(logger: Logger): DeviceManagementStrategy?
}
