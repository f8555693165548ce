/*
 * Wraps an object-valued policy, and through domainValue turns its certificate, server-connection
 * or SCEP-server-config DTO into a domain object; any other value type fails with an error.
 */
package ru.nortezo.mcc.mdm.data.dto

import ru.nortezo.mcc.util.base64.Base64Utils

data class ObjectPolicyDto<out T>(override val id: String, override val value: T) : PolicyDto()
    where T : Any {

    fun domainValue(base64Utils: Base64Utils): Any = when (value) {
        is CertificateDto -> value.toCertificate(base64Utils)
        is ServerConnectionDto -> value.toServerConnection(base64Utils)
        is ScepServerConfigDto -> value.toScepServerConfig(base64Utils)
        else -> error("Unknown value type: ${value::class.java}")
    }
}
