/*
 * Holds legacy socket server settings. The connection defaults to null, and the timing values
 * default to constants from SocketServerSettings.
 */
package ru.nortezo.mcc.lifecycle.upgrade.domain.model

import ru.nortezo.mcc.configuration.model.SocketServerSettings
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection

internal data class LegacySocketServerConfig(
    val connection: ServerConnection? = null,
    val pingInterval: Long = SocketServerSettings.PING_INTERVAL_DEFAULT,
    val queueLength: Int = 10000,
    val reconnectInterval: Long = SocketServerSettings.RECONNECT_INTERVAL_DEFAULT,
    val responseTimeout: Long = SocketServerSettings.RESPONSE_TIMEOUT_DEFAULT
) {

    /**
     * Prints every field in declaration order, e.g. LegacySocketServerConfig(connection=null,
     * pingInterval=P, queueLength=10000, …).
     */
    override fun toString(): String = buildString {
        append("LegacySocketServerConfig(")
        append("connection=")
        append(connection)
        append(", pingInterval=")
        append(pingInterval)
        append(", queueLength=")
        append(queueLength)
        append(", reconnectInterval=")
        append(reconnectInterval)
        append(", responseTimeout=")
        append(responseTimeout)
        append(')')
    }
}
