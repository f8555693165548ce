/*
 * Writes a PemCertificate as a JSON object with a serializedType tag and the certificate text, and
 * reads the text back. The tag is what the Certificate adapter dispatches on; this reader ignores
 * it.
 */
package ru.nortezo.mcc.security.model.certificate

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class PemCertificateGsonAdapter : JsonDeserializer<PemCertificate>, JsonSerializer<PemCertificate> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PemCertificate {
        val jsonObject = json.asJsonObject
        return PemCertificate(jsonObject["certificate"].asString)
    }

    override fun serialize(src: PemCertificate, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val jsonObject = JsonObject()
        // This tag must equal the key in CertificateGsonAdapter.serializedTypes, or deserializing
        // as Certificate fails.
        jsonObject.add("serializedType", context.serialize("PemCertificate"))
        jsonObject.add("certificate", context.serialize(src.certificate))
        return jsonObject
    }

}
