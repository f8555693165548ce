/*
 * Fetches the initial monitor configuration from the server during enrollment. It picks exactly
 * one repository request from the enrollment data it has: a kit id, then an enroll code, then an
 * LDAP login. If none of these is present, it falls back to the device's own identifiers. A
 * settings flag decides whether that fallback sends IMEI plus serial number or the IMEI alone.
 * Every request gets the same server URL and a user agent built fresh for that call.
 */
package unnamed

import android.os.Build

import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.configuration.model.InitialMonitorConfig
import ru.nortezo.mcc.lifecycle.enrollment.model.EnrollmentConfig
import ru.nortezo.mcc.lifecycle.enrollment.model.IdentifiersEnrollmentData
import ru.nortezo.mcc.lifecycle.enrollment.model.ImeiNotAvailableException
import ru.nortezo.mcc.lifecycle.enrollment.model.LdapConfig
import ru.nortezo.mcc.lifecycle.enrollment.model.PersistentIdentifiersNotAvailableException
import ru.nortezo.mcc.log.domain.logger.Logger

class InitialMonitorConfigFetcher(
    private val logger: Logger,
    private val advancedDeviceInfo: AdvancedDeviceInfo,
    private val repository: InitialMonitorConfigRepository,
    private val monitorSettingsRepository: MonitorSettingsRepository
) : FetchInitialMonitorConfigTask {
    override suspend fun fetchInitialConfig(config: EnrollmentConfig): InitialMonitorConfig {
        logger.writeLine("Fetch initial monitor config")
        // A missing server URL fails here with IllegalArgumentException, before any identifier is
        // read or any request is sent.
        val serverUrl = requireNotNull(config.mdmServerUrl) { "Server URL not found" }

        // Precedence comes from the elvis chain: with both kitId and enrollCode set, only the
        // kit-id request runs. The password is passed along only when login is present.
        return config.kitId?.let { kitId ->
            repository.requestConfigByKitId(serverUrl, userAgent(), kitId)
        } ?: config.enrollCode?.let { enrollCode ->
            repository.requestConfigByCode(serverUrl, userAgent(), enrollCode)
        } ?: config.login?.let { login ->
            repository.requestConfigByLdap(serverUrl, userAgent(), LdapConfig(login, config.password))
        } ?: run {
            // When the IMEI is absent the device id stands in for it, so imei is null only if both
            // are missing.
            val imei = advancedDeviceInfo.imei ?: advancedDeviceInfo.deviceId
            if (monitorSettingsRepository.enrollmentByIdentifiersEnabled) {
                val identifiersEnrollmentData = IdentifiersEnrollmentData(
                    imei,
                    advancedDeviceInfo.serialNumber
                )

                // Identifiers equal to DEFAULT are treated as unusable, so enrollment stops
                // instead of sending them.
                if (identifiersEnrollmentData == IdentifiersEnrollmentData.DEFAULT) {
                    throw PersistentIdentifiersNotAvailableException()
                }

                repository.requestConfigByIdentifiers(
                    serverUrl,
                    userAgent(),
                    identifiersEnrollmentData
                )
            } else {
                // Reaching here with null means neither an IMEI nor a device id could be read.
                if (imei == null) {
                    throw ImeiNotAvailableException()
                }

                repository.requestConfigByImei(serverUrl, userAgent(), imei)
            }
        }
    }

    /**
     * Only the platform release varies, read from Build.VERSION.RELEASE, so on Android 13 the
     * string ends with "(Android 13)".
     */
    fun userAgent(): String {
        return "SafephoneAndroidMonitor/8.3.0.5 (Android ${Build.VERSION.RELEASE})"
    }
}
