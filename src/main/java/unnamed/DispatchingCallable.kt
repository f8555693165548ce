package unnamed

import java.util.concurrent.Callable

import kotlinx.coroutines.runBlocking

import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import ru.nortezo.mcc.serverconnection.domain.model.ServerType

/**
 * Runs one of several small tasks, selected by [kind], on [receiver] and [argument].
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
            0 -> {
                val applicationBusEvent = receiver as ApplicationBusEvent
                val listener = argument as AppEventsListener
                val app = listener.buildChangedApp(applicationBusEvent)
                // The changed-app event is posted before the lock persistence below runs.
                listener.eventBus.post(ChangedAppBusEvent(app))
                // runBlocking holds the calling thread until PersistLockCoroutine completes.
                runBlocking(block = PersistLockCoroutine(listener, applicationBusEvent, null))
                Unit
            }
            1 -> {
                val handler = receiver as FcmCommandHandler
                val command = argument as FcmCommand.SetServerConnection
                // Exhaustive over ServerType, so each server type gets its own connection updater.
                val update: (ServerConnection) -> Unit = when (command.serverType) {
                    ServerType.SS -> SsServerConnectionUpdater(handler)
                    ServerType.MDM -> MdmServerConnectionUpdater(handler)
                }
                update(command.serverConnection)
                Unit
            }
            else -> {
                val handler = receiver as FcmMessageHandler
                val message = argument as FcmBaseMessage
                // Every kind other than 0 and 1 lands here and returns the mapped message instead
                // of Unit.
                handler.fcmDataMessageMapper.map(message)
            }
        }
    }
}
