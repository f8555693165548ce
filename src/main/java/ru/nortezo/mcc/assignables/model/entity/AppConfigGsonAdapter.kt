/*
 * Converts AssignableAppConfig to and from Gson JSON. Deserializing reads required fields with
 * getRequiredElement and the optional orderIndex and substVersion with getOptionalElement. Each
 * entry of the "values" array becomes a Policy through the context. The result is rejected when
 * isValid is false. Serializing writes the same keys back, so only url does not round-trip.
 */
package ru.nortezo.mcc.assignables.model.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import ru.nortezo.mcc.common.DeserializationException
import ru.nortezo.mcc.policies.domain.model.Policy
import unnamed.getOptionalElement
import unnamed.getRequiredElement

internal class AppConfigGsonAdapter
    : JsonDeserializer<AssignableAppConfig>,
        JsonSerializer<AssignableAppConfig> {


    override fun deserialize(json: JsonElement,
                             typeOfT: Type,
                             context: JsonDeserializationContext): AssignableAppConfig {
        // asJsonObject throws if the element is not a JSON object, so arrays and primitives fail
        // before any field is read.
        val obj = json.asJsonObject
        // url is never read from JSON and is always null after deserializing; policies come from
        // the "values" key, not "policies".
        val appConfig = AssignableAppConfig(
            id = obj.getRequiredElement("id").asInt,
            version = obj.getRequiredElement("version").asInt,
            aek = obj.getRequiredElement("aek").asInt,
            checksum = obj.getRequiredElement("checksum").asString,
            type = obj.getRequiredElement("type").asInt,
            url = null,
            orderIndex = obj.getOptionalElement("orderIndex")?.asInt,
            substVersion = obj.getOptionalElement("substVersion")?.asInt,
            name = obj.getRequiredElement("name").asString,
            uid = obj.getRequiredElement("uid").asString,
            location = obj.getRequiredElement("location").asString,
            policies = obj.getRequiredElement("values").asJsonArray.map { jsonElement ->
                context.deserialize<Policy>(jsonElement, Policy::class.java)
            })

        // Checked after construction, so an object with every required field present can still be
        // refused with DeserializationException.
        if (!appConfig.isValid) {
            throw DeserializationException("appConfig not valid")
        }

        return appConfig
    }

    override fun serialize(src: AssignableAppConfig,
                           typeOfSrc: Type,
                           context: JsonSerializationContext): JsonElement {
        return JsonObject().apply {
            add("id", context.serialize(src.id))
            add("version", context.serialize(src.version))
            add("aek", context.serialize(src.aek))
            add("checksum", context.serialize(src.checksum))
            add("type", context.serialize(src.type))
            // A null orderIndex or substVersion serializes to JsonNull, so the key is still added
            // to the tree.
            add("orderIndex", context.serialize(src.orderIndex))
            add("substVersion", context.serialize(src.substVersion))
            add("name", context.serialize(src.name))
            add("uid", context.serialize(src.uid))
            add("location", context.serialize(src.location))
            add("values", context.serialize(src.policies))
        }
    }


}
