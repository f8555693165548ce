/*
 * Deserializes any Certificate by reading the serializedType field and handing the same JSON
 * object to Gson for the concrete class that name maps to. The subclass serializers write that
 * field, so their tag strings must match the keys of serializedTypes.
 */
package ru.nortezo.mcc.security.model.certificate

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import ru.nortezo.mcc.common.DeserializationException

class CertificateGsonAdapter : JsonDeserializer<Certificate> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Certificate {
        val jsonObject = json.asJsonObject
        val serializedType = jsonObject["serializedType"].asString
        val clazz: Class<*> = serializedTypes[serializedType]
            ?: throw DeserializationException("Unknown serialized type: $serializedType")
        // Gson then applies the subclass's own @JsonAdapter, so this adapter is not entered again
        // for the same object.
        return context.deserialize<Any>(jsonObject, clazz) as Certificate
    }

    companion object {
        val serializedTypes: Map<String, Class<*>> = mapOf(
            "PemCertificate" to PemCertificate::class.java,
            "Pkcs12Certificate" to Pkcs12Certificate::class.java
        )
    }

}
