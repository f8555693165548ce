/*
 * Carries a server URL and its certificate DTOs and converts them into a ServerConnection. Each
 * certificate is converted, and then only PemCertificate results are kept, so other certificate
 * kinds are dropped silently and the resulting list may be shorter or empty.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.annotations.JsonAdapter
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import ru.nortezo.mcc.util.base64.Base64Utils

@JsonAdapter(ServerConnectionDtoDeserializer::class)
data class ServerConnectionDto(
    val serverUrl: String,
    val certificates: List<CertificateDto>
) {

    fun toServerConnection(base64Utils: Base64Utils): ServerConnection {
        return ServerConnection(
            serverUrl = serverUrl,
            certificates = certificates
                .map { it.toCertificate(base64Utils) }
                .filterIsInstance<PemCertificate>()
        )
    }

}
