package unnamed

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.configuration.model.MdmServerConfig
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection

/**
 * Stored MDM (HTTP) server configuration: target connection with settings, and a fallback connection.
 */
interface MdmServerConfigRepository {

    var config: MdmServerConfig

    var fallbackConnection: ServerConnection?

    /**
     * Emits every new [config] assigned.
     */
    fun observerConfig(): Observable<MdmServerConfig>
}
