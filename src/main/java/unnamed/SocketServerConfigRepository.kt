package unnamed

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.configuration.model.SocketServerConfig
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection

/**
 * Stored socket server configuration: target connection with settings, and a fallback connection.
 */
interface SocketServerConfigRepository {

    var config: SocketServerConfig

    var fallbackConnection: ServerConnection?

    /**
     * Emits every new [config] assigned.
     */
    fun observeConfig(): Observable<SocketServerConfig>
}
