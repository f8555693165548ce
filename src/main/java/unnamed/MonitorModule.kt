/*
 * A factory that builds the server config source as a ServerConfigProvider from the given
 * repository, MDM config source, monitor info and Knox info, and the bundle mapper as a
 * DeploymentBundleMapper. Each call returns a new instance.
 */
package unnamed

import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository
import ru.nortezo.mcc.info.domain.MonitorInfo

class MonitorModule {
    fun createMonitorService(
        monitorConfigRepository: MonitorConfigRepository,
        getMdmServerConfigUseCase: MdmConfigSource,
        monitorInfo: MonitorInfo,
        knoxInfo: KnoxInfo,
    ): ServerConfigSource {
        return ServerConfigProvider(
            monitorConfigRepository,
            getMdmServerConfigUseCase,
            monitorInfo,
            knoxInfo
        )
    }

    fun createDefaultRegistry(): BundleMapper {
        return DeploymentBundleMapper()
    }
}
