/*
 * Holds a legacy MDM server connection and retry interval. The connection defaults to null and the
 * interval to MdmServerSettings.RETRY_INTERVAL_DEFAULT.
 */
package ru.nortezo.mcc.lifecycle.upgrade.domain.model

import ru.nortezo.mcc.configuration.model.MdmServerSettings
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection

internal data class LegacyMdmServerConfig(
    val connection: ServerConnection? = null,
    val retryIntervalMillis: Long = MdmServerSettings.RETRY_INTERVAL_DEFAULT,
) {
    /**
     * A null connection prints as text, e.g. LegacyMdmServerConfig(connection=null,
     * retryIntervalMillis=N).
     */
    override fun toString(): String = buildString {
        append("LegacyMdmServerConfig(")
        append("connection=")
        append(connection)
        append(", retryIntervalMillis=")
        append(retryIntervalMillis)
        append(')')
    }
}
