/*
 * Builds the SafeStoreConfig from the MDM connection settings, the kit id, the certificates and a
 * space chosen by deploy location.
 */
package unnamed

import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.info.domain.MonitorInfo

class ServerConfigProvider(
    private val monitorConfigRepository: MonitorConfigRepository,
    private val getMdmServerConfigUseCase: MdmConfigSource,
    private val monitorInfo: MonitorInfo,
    private val knoxInfo: KnoxInfo
) : ServerConfigSource {

    override fun getServerConfig(): SafeStoreConfig {
        val serverConfig = getMdmServerConfigUseCase.getConfig()
        // A missing config or connection throws IllegalStateException.
        val server = serverConfig?.connection
            ?: error("Mdm connection settings are missing")
        val kitId = monitorConfigRepository.kitId
        val serverUrl = server.serverUrl
        // Device deployment uses KS_SPACE_DEVICE when Knox is enabled and DES_SPACE_DEVICE
        // otherwise, and container deployment uses KS_SPACE_CONTAINER.
        val space = when (monitorInfo.deployLocation) {
            DeployLocation.DEVICE ->
                if (knoxInfo.isKnoxEnabled()) KS_SPACE_DEVICE else DES_SPACE_DEVICE

            DeployLocation.CONTAINER -> KS_SPACE_CONTAINER
        }
        // Only the certificate field of each entry is passed on, in list order.
        return SafeStoreConfig(kitId, serverUrl, server.certificates.map { it.certificate }, DeployLocationFilter(space))
    }

    companion object {

        private const val KS_SPACE_DEVICE = 1
        private const val KS_SPACE_CONTAINER = 2
        private const val DES_SPACE_DEVICE = 3
    }
}
