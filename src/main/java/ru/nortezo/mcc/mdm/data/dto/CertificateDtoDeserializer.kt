/*
 * Builds a CertificateDto from a JSON object by reading the required fileFormat and certificate
 * strings, plus a password whose presence depends on the format. Only PKCS12 and PEM are accepted,
 * and any other format raises DeserializationException, so a new format needs a new branch here.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.nortezo.mcc.common.DeserializationException
import unnamed.getRequiredElement

class CertificateDtoDeserializer : JsonDeserializer<CertificateDto> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CertificateDto {
        val jsonObject = json.asJsonObject
        val fileFormat = jsonObject.getRequiredElement("fileFormat").asString
        val certificate = jsonObject.getRequiredElement("certificate").asString
        // Only PKCS12 containers carry a password; PEM has none
        val certificatePassword = if (fileFormat == "PKCS12") {
            jsonObject.getRequiredElement("password").asString
        } else {
            if (fileFormat != "PEM") throw DeserializationException("Unknown certificate format: $fileFormat")
            null
        }
        return CertificateDto(
            fileFormat = fileFormat,
            certificate = certificate,
            password = certificatePassword
        )
    }
}
