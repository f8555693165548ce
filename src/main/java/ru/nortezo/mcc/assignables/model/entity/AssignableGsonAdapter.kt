/*
 * Converts Assignable values to and from JSON, choosing the concrete subclass by which keys are
 * present. On read, the checks run in a fixed order: profileType, then uid with location, then
 * appRuleType with deployLocation, and last a plain Assignable when url exists. Anything else
 * raises DeserializationException. On write, the three subclasses go to the context under their
 * runtime class, while a base Assignable is built field by field.
 */
package ru.nortezo.mcc.assignables.model.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import ru.nortezo.mcc.common.DeserializationException

import unnamed.getOptionalElement
import unnamed.getRequiredElement

class AssignableGsonAdapter : JsonDeserializer<Assignable>, JsonSerializer<Assignable> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Assignable {
        val jsonObject = json.asJsonObject
        // Order matters here: an object with both profileType and uid/location becomes a profile,
        // and one with uid, location, appRuleType and deployLocation becomes an app config, never
        // an app rule.
        return when {
            isProfile(jsonObject) -> {
                // Asking for the concrete class hands the same element to whatever adapter Gson
                // holds for AssignableProfile, instead of the Assignable type being decoded here.
                context.deserialize<AssignableProfile>(
                    json,
                    AssignableProfile::class.java
                )
            }

            isAppConfig(jsonObject) -> {
                context.deserialize<AssignableAppConfig>(json, AssignableAppConfig::class.java)
            }

            isAppRule(jsonObject) -> {
                context.deserialize<AssignableAppRule>(json, AssignableAppRule::class.java)
            }

            // A plain Assignable needs a url key. orderIndex and substVersion may be missing and
            // then stay null, while id, version, aek, checksum and type are required.
            jsonObject.getOptionalElement("url") != null -> {
                Assignable(
                    id = jsonObject.getRequiredElement("id").asInt,
                    version = jsonObject.getRequiredElement("version").asInt,
                    aek = jsonObject.getRequiredElement("aek").asInt,
                    checksum = jsonObject.getRequiredElement("checksum").asString,
                    url = jsonObject.getRequiredElement("url").asString,
                    type = jsonObject.getRequiredElement("type").asInt,
                    orderIndex = jsonObject.getOptionalElement("orderIndex")?.asInt,
                    substVersion = jsonObject.getOptionalElement("substVersion")?.asInt,
                )
            }

            else -> throw DeserializationException("Unknown entity type")
        }
    }

    private fun isProfile(json: JsonObject) = json.getOptionalElement("profileType") != null

    private fun isAppConfig(json: JsonObject) =
        json.getOptionalElement("uid") != null && json.getOptionalElement("location") != null

    private fun isAppRule(json: JsonObject) =
        json.getOptionalElement("appRuleType") != null &&
                json.getOptionalElement("deployLocation") != null

    override fun serialize(
        value: Assignable,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return when (value) {
            is AssignableProfile,
            is AssignableAppConfig,
            is AssignableAppRule -> {
                // value::class.java is the runtime subclass, so the context picks that class's
                // adapter rather than the declared Assignable type.
                context.serialize(value, value::class.java)
            }
            else -> JsonObject().apply {
                add("id", context.serialize(value.id))
                add("version", context.serialize(value.version))
                add("aek", context.serialize(value.aek))
                add("checksum", context.serialize(value.checksum))
                add("type", context.serialize(value.type))
                add("url", context.serialize(value.url))
                add("orderIndex", context.serialize(value.orderIndex))
                add("substVersion", context.serialize(value.substVersion))
            }
        }
    }
}
