/*
 * Stores a new socket server config. When the connection changes, it keeps the previous connection
 * as a fallback, and it applies the new queue length to the global command queue.
 */
package unnamed

import ru.nortezo.mcc.commands.CommandQueue
import ru.nortezo.mcc.configuration.model.SocketServerConfig

public class SetSocketServerConfigUseCaseImpl(
    private val socketServerConfigRepository: SocketServerConfigRepository
) : SetSocketServerConfigUseCase {

    override fun execute(config: SocketServerConfig) {
        Logger.instance.verbose(TAG,"[execute] $config")
        val currentConnection = socketServerConfigRepository.config.connection
        val newConnection = config.connection
        // The fallback is overwritten only when the connection actually differs. With an equal
        // connection, the earlier fallback is kept.
        if (currentConnection != newConnection) {
            socketServerConfigRepository.fallbackConnection = currentConnection
        }
        // The whole config is replaced even when the connection is unchanged, so other settings
        // still update.
        socketServerConfigRepository.config = config
        CommandQueue.setQueueLength(config.settings.queueLength)
    }

    private companion object {
        private const val TAG = "SetSocketServerConfigUseCaseImpl"
    }
}
