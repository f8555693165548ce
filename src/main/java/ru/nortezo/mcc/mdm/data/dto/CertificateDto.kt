/*
 * Holds a certificate payload with its file format and an optional password, and turns it into a
 * Certificate model. PEM text is base64-encoded by Base64Utils, while PKCS12 content is
 * base64-decoded into bytes.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.annotations.JsonAdapter

import ru.nortezo.mcc.security.model.certificate.Certificate
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.security.model.certificate.Pkcs12Certificate
import ru.nortezo.mcc.util.base64.Base64Utils

@JsonAdapter(CertificateDtoDeserializer::class)
data class CertificateDto(
    val fileFormat: String,
    val certificate: String,
    val password: String? = null,
) {

    fun toCertificate(base64Utils: Base64Utils): Certificate = when (fileFormat) {
        PEM_FILE_FORMAT -> PemCertificate(certificate = base64Utils.encodeString(certificate))
        // The PKCS12 branch needs a non-null password. Any fileFormat other than the two constants
        // below throws IllegalStateException through error.
        PKCS12_FILE_FORMAT -> Pkcs12Certificate(
            container = base64Utils.decodeBytes(certificate),
            password = password!!
        )
        else -> error("Unknown format: $fileFormat")
    }

    companion object {
        const val PEM_FILE_FORMAT: String = "PEM"

        const val PKCS12_FILE_FORMAT: String = "PKCS12"
    }
}
