/*
 * A policy holding a list of values. domainValues converts it for the domain layer: Boolean, Int
 * and String lists come back as copies, and certificate, server connection and SCEP config lists
 * are mapped with Base64Utils.
 */
package ru.nortezo.mcc.mdm.data.dto

import ru.nortezo.mcc.util.base64.Base64Utils

data class ListPolicyDto<T>(
    override val id: String,
    override val value: List<T>
) : PolicyDto() {

    // The element type is decided by the first item of the list
    fun domainValues(base64Utils: Base64Utils): List<Any?> = when {
        value.isEmpty() -> emptyList()
        value[0] is Boolean -> value.toMutableList()
        value[0] is Int -> value.toMutableList()
        value[0] is String -> value.toMutableList()
        else -> value.run {
            when (value[0]) {
                is CertificateDto -> map { (it as CertificateDto).toCertificate(base64Utils) }
                is ServerConnectionDto -> map { (it as ServerConnectionDto).toServerConnection(base64Utils) }
                is ScepServerConfigDto -> map { (it as ScepServerConfigDto).toScepServerConfig(base64Utils) }
                else -> error("Unknown value type: ${value[0]!!.javaClass}")
            }
        }
    }
}
