package unnamed

import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection

/**
 * The MDM server's fallback connection.
 */
interface ServerConnectionSource {
    fun getServerConnection(): ServerConnection?
}
