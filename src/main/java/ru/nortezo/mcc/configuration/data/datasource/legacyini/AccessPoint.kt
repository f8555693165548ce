/*
 * Holds a named host and port, plus two reserved access point names.
 */
package ru.nortezo.mcc.configuration.data.datasource.legacyini

data class AccessPoint(
    val name: String,
    val host: String,
    val port: Int,
) {
    companion object {
        const val UDP_LOG_AP_NAME = "UDP_LOG"
        const val ANY_AP_NAME = "ANY_AP"
    }
}
