package unnamed

import ru.nortezo.mcc.configuration.model.InitialMonitorConfig
import ru.nortezo.mcc.lifecycle.enrollment.model.IdentifiersEnrollmentData
import ru.nortezo.mcc.lifecycle.enrollment.model.LdapConfig

/**
 * The initial monitor configuration: the one the user set up, a config file, or the server's
 * (`InitialMonitorConfigRepositoryImpl`).
 */
interface InitialMonitorConfigRepository {

    fun deleteUserSetUpConfig()

    fun setUserSetUpConfig(config: InitialMonitorConfig)

    fun getUserSetUpConfig(): InitialMonitorConfig?

    fun readConfigFromFile(dir: String): InitialMonitorConfig

    suspend fun requestConfigByImei(baseUrl: String, userAgent: String, imei: String): InitialMonitorConfig

    suspend fun requestConfigByLdap(baseUrl: String, userAgent: String, config: LdapConfig): InitialMonitorConfig

    suspend fun requestConfigByIdentifiers(baseUrl: String, userAgent: String, data: IdentifiersEnrollmentData): InitialMonitorConfig

    suspend fun requestConfigByKitId(baseUrl: String, userAgent: String, kitId: Int): InitialMonitorConfig

    suspend fun requestConfigByCode(baseUrl: String, userAgent: String, code: String): InitialMonitorConfig
}
