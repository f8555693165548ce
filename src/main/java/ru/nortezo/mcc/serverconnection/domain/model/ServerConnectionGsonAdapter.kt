/*
 * Converts a ServerConnection to and from a JSON object tagged with serializedType
 * "ServerConnection". Serializing writes the tag, serverUrl and certificates. Deserializing checks
 * the tag before reading the other two fields, so a ServerConnection can be read back only from
 * JSON that carries that tag.
 */
package ru.nortezo.mcc.serverconnection.domain.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import ru.nortezo.mcc.common.DeserializationException
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import unnamed.parseObjectList

internal class ServerConnectionGsonAdapter : JsonDeserializer<ServerConnection>, JsonSerializer<ServerConnection> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ServerConnection {
        val obj: JsonObject = json.asJsonObject
        // Any tag other than exactly "ServerConnection" is rejected before the other fields are
        // read.
        if (obj["serializedType"].asString != "ServerConnection") {
            throw DeserializationException("Not a ServerConnection")
        }

        return ServerConnection(
            obj.get("serverUrl").asString,
            parseObjectList(obj, "certificates", PemCertificate::class.java)
        )

    }

    override fun serialize(
        src: ServerConnection,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            // The tag written here must match the string that deserialize checks.
            add("serializedType", context.serialize("ServerConnection"))
            add("serverUrl", context.serialize(src.serverUrl))
            add("certificates", context.serialize(src.certificates))
        }
    }
}
