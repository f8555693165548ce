package unnamed

import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy
import ru.nortezo.mcc.lifecycle.enrollment.model.EnrollmentConfig
import ru.nortezo.mcc.log.domain.logger.Logger

/** The Knox Mobile Enrollment configuration: whether there is one, its enrolment and strategy. */
interface KmeConfigRepository {
    fun loadDeviceManagementStrategy(logger: Logger): DeviceManagementStrategy?
    fun getEnrollmentConfig(logger: Logger): EnrollmentConfig
    fun hasConfig(): Boolean
}
