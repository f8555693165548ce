package unnamed

import ru.nortezo.mcc.configuration.model.SocketServerConfig

/**
 * The socket server's connection and settings.
 */
interface SocketServerConfigSource {

    fun getConfig(): SocketServerConfig
}
