/*
 * Holds a single optional url, left null when none is given.
 */
package ru.nortezo.mcc.configuration.model

data class LogUdpConfig(
    val url: String? = null
)
