/*
 * Holds one retry interval in milliseconds, defaulting to one minute, which is 60000.
 */
package ru.nortezo.mcc.configuration.model

import java.util.concurrent.TimeUnit

data class MdmServerSettings(
    val retryIntervalMillis: Long = RETRY_INTERVAL_DEFAULT
) {
    companion object {
        val RETRY_INTERVAL_DEFAULT = TimeUnit.MINUTES.toMillis(1)
    }
}
