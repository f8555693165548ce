/*
 * Writes a Pkcs12Certificate as JSON with a serializedType tag, the container bytes and the
 * password, and reads the bytes and password back. The Certificate adapter selects this class by
 * that tag.
 */
package ru.nortezo.mcc.security.model.certificate

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import unnamed.parseObjectList

class Pkcs12CertificateGsonAdapter : JsonDeserializer<Pkcs12Certificate>, JsonSerializer<Pkcs12Certificate> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Pkcs12Certificate {
        val jsonObject = json.asJsonObject
        // The container is read as a list of Byte elements, then turned back into a ByteArray.
        val container = parseObjectList(jsonObject, "container", Byte::class.java).toByteArray()
        val password = jsonObject["password"].asString
        return Pkcs12Certificate(container, password)
    }

    override fun serialize(src: Pkcs12Certificate, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val jsonObject = JsonObject()
        jsonObject.add("serializedType", context.serialize("Pkcs12Certificate"))
        // Gson writes a ByteArray as a JSON array of signed numbers, e.g. [1,2,-3], which is the
        // list form read back in deserialize.
        jsonObject.add("container", context.serialize(src.container))
        jsonObject.add("password", context.serialize(src.password))
        return jsonObject
    }

}
