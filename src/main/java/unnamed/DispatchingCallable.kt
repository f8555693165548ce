package unnamed

import java.util.concurrent.Callable

import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import ru.nortezo.mcc.serverconnection.domain.model.ServerType

/**
 * Runs one of several small tasks, selected by [kind], on [receiver] and [argument]. The branch
 * whose types are not in the build yet (kind 0, changed apps) waits in DispatchingCallable.2.kt.
 */
class DispatchingCallable(
    private val receiver: Any?,
    private val argument: Any?,
    private val kind: Int
) : Callable<Any> {

    override fun call(): Any {
        // kind fixes the types expected of receiver and argument. A mismatch throws
        // ClassCastException.
        return when (kind) {
            1 -> {
                val handler = receiver as FcmCommandHandler
                val command = argument as FcmCommand.SetServerConnection
                // Exhaustive over ServerType, so each server type gets its own connection updater.
                val update: (ServerConnection) -> Unit = when (command.serverType) {
                    ServerType.SS -> UpdateSocketServerConnectionRef(handler)
                    ServerType.MDM -> MdmServerConnectionUpdater(handler)
                }
                update(command.connection)
                Unit
            }
            else -> {
                val handler = receiver as FcmMessageHandler
                val message = argument as FcmDataMessage
                // Every kind other than 0 and 1 lands here and returns the mapped message instead
                // of Unit.
                handler.fcmDataMessageMapper.map(message)
            }
        }
    }
}
