package unnamed

import ru.nortezo.mcc.commands.CommandExecutor

/**
 * Starts and stops the work run before the user unlocks the device (direct boot).
 */
interface LockedBootInitServiceInteractor {
    fun start()

    fun stop()

    val isRunning: Boolean

    /** The command executor and the server connection that start() started (null until then); the shutdown stops them. */
    val commandExecutor: CommandExecutor?
    val socketServerConnection: SocketServerConnection?
}
