package unnamed

import ru.nortezo.mcc.admin.domain.model.AdminExtras
import ru.nortezo.mcc.lifecycle.enrollment.model.EnrollmentConfig

/** Maps an enrolment config to admin extras (EnrollmentConfigMapper). */
interface EnrollmentConfigToAdminExtrasMapper {
    fun map(entity: EnrollmentConfig): AdminExtras
}
