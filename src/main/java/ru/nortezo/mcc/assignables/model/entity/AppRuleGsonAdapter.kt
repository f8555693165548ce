/*
 * Converts AssignableAppRule to and from Gson JSON. Deserializing reads the common assignable
 * fields and maps the appRuleType and deployLocation strings to their constants. It reads
 * "policies" as a list of Policy through the context and rejects results whose isValid is false.
 * Serializing writes those constants as their v and id strings, which the private lookups below
 * turn back into constants.
 */
package ru.nortezo.mcc.assignables.model.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.common.DeserializationException
import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.policies.domain.model.Policy
import unnamed.getOptionalElement
import unnamed.getRequiredElement

internal class AppRuleGsonAdapter
    : JsonDeserializer<AssignableAppRule>,
        JsonSerializer<AssignableAppRule> {

    override fun deserialize(json: JsonElement,
                             typeOfT: Type,
                             context: JsonDeserializationContext): AssignableAppRule {
        // Non-object input fails at asJsonObject before any field is read.
        val obj = json.asJsonObject
        // url is always null after deserializing; an unknown appRuleType or deployLocation string
        // throws IllegalArgumentException here, not DeserializationException.
        val appRule = AssignableAppRule(
            id = obj.getRequiredElement("id").asInt,
            version = obj.getRequiredElement("version").asInt,
            aek = obj.getRequiredElement("aek").asInt,
            checksum = obj.getRequiredElement("checksum").asString,
            type = obj.getRequiredElement("type").asInt,
            url = null,
            orderIndex = obj.getOptionalElement("orderIndex")?.asInt,
            substVersion = obj.getOptionalElement("substVersion")?.asInt,
            appRuleType = obj.getRequiredElement("appRuleType").asString.toAppRuleType(),
            deployLocation = obj.getRequiredElement("deployLocation").asString.toDeployLocation(),
            uid = obj.getRequiredElement("uid").asString,
            policies = obj.getRequiredElement("policies").asJsonArray.map { jsonElement ->
                context.deserialize<Policy>(jsonElement, Policy::class.java)
            })

        // Checked after every field has parsed, so a well-formed rule can still be refused with
        // DeserializationException.
        if (!appRule.isValid) {
            throw DeserializationException("appRule not valid")
        }

        return appRule
    }

    override fun serialize(src: AssignableAppRule,
                           typeOfSrc: Type,
                           context: JsonSerializationContext): JsonElement {

        return JsonObject().apply {
            add("id", context.serialize(src.id))
            add("version", context.serialize(src.version))
            add("aek", context.serialize(src.aek))
            add("checksum", context.serialize(src.checksum))
            add("type", context.serialize(src.type))
            add("orderIndex", context.serialize(src.orderIndex))
            add("substVersion", context.serialize(src.substVersion))
            // Written as v and id strings, the exact forms that toAppRuleType and toDeployLocation
            // match when reading.
            add("appRuleType", context.serialize(src.appRuleType.v))
            add("deployLocation", context.serialize(src.deployLocation.id))
            add("uid", context.serialize(src.uid))
            add("policies", context.serialize(src.policies))
        }

    }

    // Exact, case-sensitive match against the v of CORPORATE or PUBLIC only; any other string,
    // including another AppRuleType's v, throws.
    private fun String.toAppRuleType(): AppRuleType = when {
        this == AppRuleType.CORPORATE.v -> AppRuleType.CORPORATE
        this == AppRuleType.PUBLIC.v -> AppRuleType.PUBLIC
        else -> throw IllegalArgumentException(
            "Unknown app rule type: $this")
    }

    // Same pattern for DeployLocation, accepting only the id of CONTAINER or DEVICE.
    private fun String.toDeployLocation(): DeployLocation = when {
        this == DeployLocation.CONTAINER.id -> DeployLocation.CONTAINER
        this == DeployLocation.DEVICE.id -> DeployLocation.DEVICE
        else -> throw IllegalArgumentException(
            "Unknown deploy location: $this")
    }
}
