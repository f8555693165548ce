/*
 * Serves the server connection by reading the repository's fallback connection.
 */
package unnamed

import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection

class ServerConnectionProvider(private val mdmServerConfigRepository: MdmServerConfigRepository) :
    ServerConnectionSource {

    /**
     * The result is null when the repository holds no fallback connection.
     */
    override fun getServerConnection(): ServerConnection? {
        return mdmServerConfigRepository.fallbackConnection
    }
}
