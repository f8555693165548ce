/*
 * Converts one stored assignable JSON object into an Assignable subtype, choosing the subtype from
 * the integer "type" field: 1 builds an AssignableProfile, 2 an AssignableAppConfig, and any other
 * value a plain Assignable. The shared id, version and type fields are read first and used by
 * every branch. url, orderIndex and substVersion are always null, aek is always -1 and checksum is
 * always "undefined", because none of them is read from this JSON. Nested policy entries are
 * handed back to the Gson context, so a Policy deserializer must be reachable from the same Gson
 * instance.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.datasource.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.AssignableAppConfig
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.ProfileType
import ru.nortezo.mcc.policies.domain.model.Policy
import unnamed.getOptionalElement
import unnamed.getRequiredElement

@Suppress("UNUSED_PARAMETER")
class Assignable4_0Deserializer : JsonDeserializer<Assignable> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Assignable {
        val obj = json.asJsonObject
        val type = obj.getRequiredElement("type").asInt
        val id = obj.getRequiredElement("id").asInt
        val version = obj.getRequiredElement("version").asInt

        // name starts as "undefined" and keeps that value when a branch finds no "name" field, so
        // a profile without a name is built with name "undefined".
        @Suppress("VARIABLE_WITH_REDUNDANT_INITIALIZER")
        var name = "undefined"
        when (type) {
            1 -> {
                // The lambda reads "profile_type" again for each enum value until one id matches.
                // If no id matches, first throws NoSuchElementException and the whole
                // deserialization fails.
                val profileType = ProfileType.values().first {
                    it.id == obj.getRequiredElement("profile_type").asString
                }
                name = obj.getOptionalElement("name")?.asString ?: name
                // A missing "policies" field gives an empty list rather than null. Each array
                // element becomes one Policy, in the same order as the array.
                val policies = obj.getOptionalElement("policies")?.asJsonArray?.map {
                    context.deserialize<Policy>(it, Policy::class.java)
                } ?: listOf()
                return AssignableProfile(
                    id = id,
                    version = version,
                    aek = -1,
                    checksum = "undefined",
                    type = 1,
                    url = null,
                    orderIndex = null,
                    substVersion = null,
                    profileType = profileType,
                    name = name,
                    policies = policies
                )
            }
            2 -> {
                name = obj.getOptionalElement("name")?.asString ?: name
                val uid = obj.getRequiredElement("uid").asString
                val location = obj.getRequiredElement("location").asString
                // App configs also end up with a policies list, but they read it from the "values"
                // field rather than "policies".
                val values = obj.getOptionalElement("values")?.asJsonArray?.map {
                    context.deserialize<Policy>(it, Policy::class.java)
                } ?: listOf()

                return AssignableAppConfig(
                    id = id,
                    version = version,
                    aek = -1,
                    checksum = "undefined",
                    type = 2,
                    url = null,
                    orderIndex = null,
                    substVersion = null,
                    name = name,
                    uid = uid,
                    location = location,
                    policies = values
                )
            }
        }

        // Reached only for types other than 1 and 2. For example, type 5 yields a plain Assignable
        // that carries type 5 and no subtype data.
        return Assignable(
            id = id,
            version = version,
            aek = -1,
            checksum = "undefined",
            type = type,
            url = null,
            orderIndex = null,
            substVersion = null
        )
    }
}
