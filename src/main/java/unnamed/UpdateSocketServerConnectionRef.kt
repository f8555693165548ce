/*
 * Stores a new socket server config built from the current one and the given connection, using the
 * configuration component from the application-wide holder.
 */
package unnamed

import ru.nortezo.mcc.configuration.model.SocketServerConfig
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection

class UpdateSocketServerConnectionRef(private val receiver: FcmCommandHandler) : (ServerConnection) -> Unit {
    override fun invoke(conn: ServerConnection) {
        val configComponent: ConfigComponent = AppComponentHolder.instance.configurationComponent
        // The new config comes from copy with the connection, so the stored config follows the
        // current one.
        val newConfig: SocketServerConfig = configComponent.deviceComponent.getConfig().copy(conn)
        configComponent.storageComponent.execute(newConfig)
    }
}
