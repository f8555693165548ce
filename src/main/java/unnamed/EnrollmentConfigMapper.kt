/*
 * Copies the kit id, server URL, enrol code, login and password from an EnrollmentConfig into a
 * new AdminExtras, with no field converted or checked.
 */
package unnamed

import ru.nortezo.mcc.admin.domain.model.AdminExtras
import ru.nortezo.mcc.lifecycle.enrollment.model.EnrollmentConfig

internal class EnrollmentConfigMapper : EnrollmentConfigToAdminExtrasMapper {
    override fun map(entity: EnrollmentConfig): AdminExtras {
        return entity.let {
            AdminExtras(
                kitId = it.kitId,
                mdmServerUrl = it.mdmServerUrl,
                enrollCode = it.enrollCode,
                login = it.login,
                password = it.password,
            )
        }
    }
}
