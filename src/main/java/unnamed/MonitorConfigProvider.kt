/*
 * Implements MonitorConfigSource over a monitor config repository plus the MDM and socket server
 * config sources, all kept as private fields.
 */
package unnamed

import ru.nortezo.mcc.configuration.domain.repository.MonitorConfigRepository

class MonitorConfigProvider(
    private val monitorConfigRepository: MonitorConfigRepository,
    private val getMdmServerConfigUseCase: MdmConfigSource,
    private val getSocketServerConfigUseCase: SocketServerConfigSource
) : MonitorConfigSource {

    private companion object {

    }
}
