/*
 * Pairs an optional server connection with socket settings that default to a fresh
 * SocketServerSettings().
 */
package ru.nortezo.mcc.configuration.model

import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import java.util.concurrent.TimeUnit

data class SocketServerConfig(
    val connection: ServerConnection? = null,
    val settings: SocketServerSettings = SocketServerSettings()
) {
    /**
     * Same values as the companion in SocketServerSettings, but that class's default parameters
     * read its own companion, not these.
     */
    companion object {
        const val QUEUE_LENGTH_DEFAULT = 10000
        val RESPONSE_TIMEOUT_DEFAULT = TimeUnit.MINUTES.toMillis(10)
        val PING_INTERVAL_DEFAULT = TimeUnit.MINUTES.toMillis(5)
        val RECONNECT_INTERVAL_DEFAULT = TimeUnit.MINUTES.toMillis(5)
    }
}
