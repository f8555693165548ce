/*
 * Gives out the repository's socket server config, reading it from the repository again on every
 * call.
 */
package unnamed

import ru.nortezo.mcc.configuration.model.SocketServerConfig

internal class SocketServerConfigProvider(
    private val socketServerConfigRepository: SocketServerConfigRepository
) : SocketServerConfigSource {
    override fun getConfig(): SocketServerConfig = socketServerConfigRepository.config
}
