package unnamed

import ru.nortezo.mcc.serverconnection.domain.model.ServerType

/**
 * Reports a failed connection to one of the agent's servers.
 */
interface ConnectionEventRepository {

    fun registerConnectionError(serverType: ServerType, serverAddress: String, th: Throwable)
}
