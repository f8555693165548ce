/*
 * Result of GetLogHttpExportServerConfigUseCase; the URL defaults to null.
 */
package ru.nortezo.mcc.configuration.model

data class LogHttpExportServerConfig(
    val url: String? = null
)
