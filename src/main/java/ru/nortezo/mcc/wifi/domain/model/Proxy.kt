/*
 * Describes a proxy by its type, URL and port, plus a list of exclusions that is empty by default.
 */
package ru.nortezo.mcc.wifi.domain.model

class Proxy(
    val type: Type,
    val url: String,
    val port: Int,
    val excludeList: List<String> = emptyList()
) {
    enum class Type {
        DIRECT,
        PAC
    }

    enum class Mode {
        NONE,
        MANUAL
    }
}
