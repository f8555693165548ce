package unnamed

import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection

class FallbackConnectionProvider(
  private val socketServerConfigRepository: SocketServerConfigRepository
) : ServerConnectionProvider {
  /**
   * The getter reads the repository on every access, so nothing here is cached.
   */
  override val serverConnection: ServerConnection
    get() = socketServerConfigRepository.fallbackConnection
}
