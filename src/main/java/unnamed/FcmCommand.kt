/*
 * Closed set of commands carried in FCM data messages: the singleton Boot, and SetServerConnection
 * with a server type and a connection. Each overrides toString, so logs show the command name.
 */
package unnamed

import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import ru.nortezo.mcc.serverconnection.domain.model.ServerType

sealed class FcmCommand : FcmDataMessage() {

    object Boot : FcmCommand() {
        override fun toString(): String {
            return "FcmCommand.Boot"
        }
    }

    data class SetServerConnection(
        val serverType: ServerType,
        val connection: ServerConnection,
    ) : FcmCommand() {
        override fun toString(): String {
            return "SetServerConnection(serverType=$serverType, connection=$connection)"
        }
    }
}
