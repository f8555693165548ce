/*
 * Exposes the socket server config as an observable by returning the repository's stream directly,
 * without transforming it.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.configuration.model.SocketServerConfig

class SocketConfigStream(
    private val socketServerConfigRepository: SocketServerConfigRepository
) : SocketConfigSource {
    override fun observeSocketConfig(): Observable<SocketServerConfig> {
        return socketServerConfigRepository.observeConfig()
    }
}
