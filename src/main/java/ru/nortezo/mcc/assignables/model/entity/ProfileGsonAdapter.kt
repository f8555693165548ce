/*
 * Reads and writes AssignableProfile as a JSON object keyed by its property names. deserialize
 * builds the profile, decoding profileType and each policy through the Gson context. It then
 * rejects the profile when isValid is false, and finally requires string policies with fixed ids
 * for three profile types. serialize writes the same keys back with none of these checks, so both
 * methods must keep identical key names.
 */
package ru.nortezo.mcc.assignables.model.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import ru.nortezo.mcc.common.DeserializationException
import ru.nortezo.mcc.policies.domain.model.Policy
import ru.nortezo.mcc.policies.domain.model.StringPolicy
import unnamed.getOptionalElement
import unnamed.getRequiredElement
import java.lang.reflect.Type

class ProfileGsonAdapter :
    JsonSerializer<AssignableProfile>,
    JsonDeserializer<AssignableProfile> {
    /**
     * Fails unless the first policy whose id equals policyId is a StringPolicy; its value is not
     * inspected, and later policies with the same id are never looked at.
     */
    private fun checkStringPolicy(profile: AssignableProfile, policyId: String) {
        val policy = profile.policies.firstOrNull {
            it.id == policyId
        } ?: throw DeserializationException("No $policyId found for profile ${profile.profileType}")
        if (policy !is StringPolicy) {
            throw DeserializationException("Expected StringPolicy, but found $policy for profile ${profile.profileType}")
        }
    }

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): AssignableProfile {
        val obj = json.asJsonObject
        // id, version, aek, checksum, type and policies go through getRequiredElement. url,
        // orderIndex and substVersion go through getOptionalElement, so they can end up null.
        // profileType and name use plain get.
        val profile = AssignableProfile(
            obj.getRequiredElement("id").asInt,
            obj.getRequiredElement("version").asInt,
            obj.getRequiredElement("aek").asInt,
            obj.getRequiredElement("checksum").asString,
            obj.getRequiredElement("type").asInt,
            url = obj.getOptionalElement("url")?.asString,
            orderIndex = obj.getOptionalElement("orderIndex")?.asInt,
            substVersion = obj.getOptionalElement("substVersion")?.asInt,
            profileType = context.deserialize(obj.get("profileType"), ProfileType::class.java),
            name = obj.get("name").asString,
            policies = obj.getRequiredElement("policies")
                .asJsonArray
                .map {
                    context.deserialize(
                        it,
                        Policy::class.java
                    )
                }
        )
        // Checked before the per-type rules, so an invalid profile reports "profile not valid"
        // even if it also lacks a required policy.
        if (!profile.isValid) {
            throw DeserializationException("profile not valid")
        }
        // For example, a WIFI profile with no policy whose id is ssid throws "No ssid found for
        // profile WIFI". An EXCHANGE_CONTAINER_KNOX profile needs all four ids and stops at the
        // first one missing.
        when (profile.profileType) {
            ProfileType.EXCHANGE_CONTAINER_KNOX -> {
                checkStringPolicy(profile, "emailAddress")
                checkStringPolicy(profile, "serverAddress")
                checkStringPolicy(profile, "easUser")
                checkStringPolicy(profile, "easDomain")
            }
            ProfileType.APN_KNOX -> checkStringPolicy(profile, "apn")
            ProfileType.WIFI -> checkStringPolicy(profile, "ssid")
            else -> {
                // Other profiles are supported without additional validations
            }
        }
        return profile
    }

    override fun serialize(
        src: AssignableProfile,
        typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement {
        val obj = JsonObject()
        with(obj) {
            add("id", context.serialize(src.id))
            add("version", context.serialize(src.version))
            add("aek", context.serialize(src.aek))
            add("checksum", context.serialize(src.checksum))
            add("type", context.serialize(src.type))
            add("url", context.serialize(src.url))
            add("orderIndex", context.serialize(src.orderIndex))
            add("substVersion", context.serialize(src.substVersion))
            add("profileType", context.serialize(src.profileType))
            add("name", context.serialize(src.name))
            add("policies", context.serialize(src.policies))
        }
        return obj
    }
}
