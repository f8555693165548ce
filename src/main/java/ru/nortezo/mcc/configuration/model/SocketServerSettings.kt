/*
 * Socket queue length plus three Long timings whose defaults are milliseconds computed through
 * TimeUnit.
 */
package ru.nortezo.mcc.configuration.model

import java.util.concurrent.TimeUnit

data class SocketServerSettings(
    val pingInterval: Long = PING_INTERVAL_DEFAULT,
    val queueLength: Int = QUEUE_LENGTH_DEFAULT,
    val reconnectInterval: Long = RECONNECT_INTERVAL_DEFAULT,
    val responseTimeout: Long = RESPONSE_TIMEOUT_DEFAULT
) {
    companion object {
        const val QUEUE_LENGTH_DEFAULT = 10000
        /**
         * Ten minutes is 600000 ms, while ping and reconnect each default to 300000 ms.
         */
        val RESPONSE_TIMEOUT_DEFAULT = TimeUnit.MINUTES.toMillis(10)
        val PING_INTERVAL_DEFAULT = TimeUnit.MINUTES.toMillis(5)
        val RECONNECT_INTERVAL_DEFAULT = TimeUnit.MINUTES.toMillis(5)
    }
}
