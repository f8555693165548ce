package unnamed

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.configuration.model.SocketServerConfig

/**
 * Every socket server config stored from now on.
 */
interface SocketConfigSource {
    fun observeSocketConfig(): Observable<SocketServerConfig>
}
