/*
 * Builds the enrollment configuration from the admin extras returned by the extras repository. It
 * fails fast with IllegalArgumentException when required data is absent.
 */
package ru.nortezo.mcc.lifecycle.enrollment.data.enroll.datasource

import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository
import ru.nortezo.mcc.lifecycle.enrollment.model.EnrollmentConfig
import ru.nortezo.mcc.log.domain.logger.Logger

class ExtrasConfigDataSourceImpl(
    private val logger: Logger,
    private val adminExtrasRepository: AdminExtrasRepository
) : ExtrasConfigDataSource {
    override fun getConfig(): EnrollmentConfig {
        logger.writeLine("Read config from admin extras bundle")
        // A missing bundle throws here, so a caller that wants another source must catch the
        // exception.
        val adminExtras = adminExtrasRepository.getAdminExtras()
            ?: throw IllegalArgumentException("Admin extras bundle not found")
        // Only the server URL is required. The code, login, password and kit id are copied without
        // checks, and the URL is not passed through buildHttpsUrl as the file source does.
        return EnrollmentConfig(
            mdmServerUrl = adminExtras.mdmServerUrl
                ?: throw IllegalArgumentException("MDM server URL not found"),
            enrollCode = adminExtras.enrollCode,
            login = adminExtras.login,
            password = adminExtras.password,
            kitId = adminExtras.kitId
        )
    }
}
