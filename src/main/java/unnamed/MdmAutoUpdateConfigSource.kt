/*
 * Fetches the auto-update configuration from the MDM server through the request repository, which
 * hands the API instance and short id to the lambda. The response body is then unwrapped and
 * mapped to the domain AutoUpdateConfig.
 */
package unnamed

import ru.nortezo.mcc.autoupdate.domain.model.AutoUpdateConfig
import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.info.domain.MonitorInfo
import ru.nortezo.mcc.mdm.data.dto.AutoUpdateConfigDto
import ru.nortezo.mcc.mdm.data.dto.MdmServerResponseDto
import ru.nortezo.mcc.mdm.domain.repository.MdmRequestRepository
import unnamed.RetrofitRetrySupport.requireBody

class MdmAutoUpdateConfigSource(
    private val mdmRequestRepository: MdmRequestRepository,
    private val monitorInfo: MonitorInfo
) : AutoUpdateConfigRemoteSource {

    override suspend fun fetchAutoUpdateConfig(): AutoUpdateConfig {
        // A paused monitor asks for the container configuration; otherwise it asks for the device
        // configuration.
        val location = if (monitorInfo.isPaused) DeployLocation.CONTAINER else DeployLocation.DEVICE
        val response = mdmRequestRepository.executeRequest(
            timeoutMillis = 120000L,
            apiClass = MonitorUpdateConfigApi::class
        ) { api, shortId ->
            api.getAutoUpdateConfig(tenantId = shortId, deployLocation = location)
        }
        val settings = response.requireBody().unwrap()

        return settings.toAutoUpdateConfig()
    }
}
