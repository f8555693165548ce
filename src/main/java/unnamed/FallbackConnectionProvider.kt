/*
 * Supplies the fallback socket server connection by reading the repository on each call, returning
 * null when it holds none.
 */
package unnamed

import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection

class FallbackConnectionProvider(
  private val socketServerConfigRepository: SocketServerConfigRepository
) : SocketFallbackConnectionSource {
  override fun getServerConnection(): ServerConnection? =
    socketServerConfigRepository.fallbackConnection
}
