/*
 * Converts ScepServerConfig to and from a Gson JSON object, tagging it with serializedType so the
 * reader can reject JSON written for another type. serialize writes the tag and all eight fields,
 * handing nested types to the Gson context. deserialize checks the tag first, then reads each
 * field by the same key names. Both methods must change together when a field is added or renamed.
 */
package ru.nortezo.mcc.scep.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import ru.nortezo.mcc.common.DeserializationException
import ru.nortezo.mcc.security.model.EncryptionAlgorithm
import ru.nortezo.mcc.security.model.KeySize
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection

class ScepServerConfigGsonAdapter : JsonDeserializer<ScepServerConfig>,
        JsonSerializer<ScepServerConfig> {

    override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
    ): ScepServerConfig {
        val obj = json.asJsonObject

        // If the serializedType key is missing, obj[...] returns null and the call fails with a
        // NullPointerException rather than DeserializationException.
        if (obj["serializedType"].asString != "ScepServerConfig") {
            throw DeserializationException("Not a ScepServerConfig")
        }

        val connection = context.deserialize<ServerConnection>(
                obj["connection"],
                ServerConnection::class.java
        )
        val subjectName = obj["subjectName"].asString
        // A null san is serialized as JSON null and comes back as null here.
        val san = context.deserialize<SanParameters>(obj["san"], SanParameters::class.java)
        val challenge = obj["challenge"].asString

        val keySize = context.deserialize<KeySize>(obj["keySize"], KeySize::class.java)

        val encryptionAlgorithm = context.deserialize<EncryptionAlgorithm>(
                obj["encryptionAlgorithm"],
                EncryptionAlgorithm::class.java
        )
        // Every argument below is passed explicitly, so constructor defaults never fill an absent
        // field. pollingTimeout is read as milliseconds, for example 600000 for the ten-minute
        // default.
        val pollingAttempts = obj["pollingAttempts"].asInt
        val pollingTimeout = obj["pollingTimeout"].asLong

        return ScepServerConfig(
                connection = connection,
                subjectName = subjectName,
                san = san,
                challenge = challenge,
                keySize = keySize,
                encryptionAlgorithm = encryptionAlgorithm,
                pollingAttempts = pollingAttempts,
                pollingTimeout = pollingTimeout
        )
    }

    override fun serialize(
            src: ScepServerConfig,
            typeOfSrc: Type,
            context: JsonSerializationContext
    ): JsonElement {
        val obj = JsonObject()
        // The tag is a fixed string literal that deserialize matches exactly.
        obj.add("serializedType", context.serialize("ScepServerConfig"))
        obj.add("connection", context.serialize(src.connection))
        obj.add("subjectName", context.serialize(src.subjectName))
        obj.add("san", context.serialize(src.san))
        obj.add("challenge", context.serialize(src.challenge))
        obj.add("keySize", context.serialize(src.keySize))
        obj.add("encryptionAlgorithm", context.serialize(src.encryptionAlgorithm))
        obj.add("pollingAttempts", context.serialize(src.pollingAttempts))
        obj.add("pollingTimeout", context.serialize(src.pollingTimeout))
        return obj
    }
}
