package unnamed

import ru.nortezo.mcc.configuration.model.SocketServerConfig

/**
 * Stores a new socket server configuration; a changed connection keeps the previous one as fallback.
 */
interface SetSocketServerConfigUseCase {
    fun execute(config: SocketServerConfig)
}
