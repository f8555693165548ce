package unnamed;

import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection;

/**
 * Source of the ServerConnection model for code that needs nothing else.
 */
public interface SocketFallbackConnectionSource {

    ServerConnection getServerConnection();
}
