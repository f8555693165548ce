/*
 * A repository over the content-provider data source, where each method delegates one read. Only
 * the management-strategy read turns a thrown exception into null. The enrollment-config read lets
 * failures propagate, and hasConfig reports whether the Knox payload is present.
 */
package unnamed

import ru.nortezo.mcc.configuration.model.DeviceManagementStrategy
import ru.nortezo.mcc.lifecycle.enrollment.model.EnrollmentConfig
import ru.nortezo.mcc.log.domain.logger.Logger

class KmeConfigRepositoryImpl(
    private val kmeContentProviderConfigDataSource: KmeContentProviderConfigDataSource
) : KmeConfigRepository {

    override fun loadDeviceManagementStrategy(logger: Logger): DeviceManagementStrategy? {

        return runCatching { kmeContentProviderConfigDataSource.readManagementStrategy(logger) }
            .getOrNull()
    }

    override fun getEnrollmentConfig(logger: Logger): EnrollmentConfig {
        return kmeContentProviderConfigDataSource.readEnrollmentConfig(logger)
    }

    override fun hasConfig(): Boolean {
        return kmeContentProviderConfigDataSource.isKnoxPayloadPresent()
    }
}
