/*
 * Immutable holder of log-server settings in which every constructor parameter falls back to a
 * companion constant, so LogServerConfig() gives a disabled config with no connection, capacity
 * 1000, chunk size 100, a one-minute interval and WARNING level.
 */
package ru.nortezo.mcc.configuration.model

import unnamed.LogLevel

import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import java.util.concurrent.TimeUnit

data class LogServerConfig(
    val connection: ServerConnection? = null,
    val enabled: Boolean = ENABLED_DEFAULT,
    val capacity: Int = CAPACITY_DEFAULT,
    val chunkSize: Int = CHUNK_SIZE_DEFAULT,
    val intervalMillis: Long = INTERVAL_MILLIS_DEFAULT,
    val level: LogLevel = LEVEL_DEFAULT,
    val allowUntrustedConnection: Boolean = ALLOW_UNTRUSTED_CONNECTION_DEFAULT
) {
    companion object {
        const val ALLOW_UNTRUSTED_CONNECTION_DEFAULT = false

        const val ENABLED_DEFAULT = false
        const val CAPACITY_DEFAULT = 1000
        const val CHUNK_SIZE_DEFAULT = 100

        /**
         * Not const because toMillis is a function call evaluated at runtime; one minute gives
         * 60000.
         */
        val INTERVAL_MILLIS_DEFAULT = TimeUnit.MINUTES.toMillis(1)
        val LEVEL_DEFAULT = LogLevel.WARNING
    }
}
