/*
 * Performs the same conversion as the 4.0 reader, with two additions. The optional "url" field is
 * read once and passed to every result, and type 3 builds an AssignableAppRule from nested "app"
 * and "state" objects. Two private helpers turn the app rule's string fields into enum values and
 * throw IllegalArgumentException on any value they do not recognise. Types 1 and 2 follow the same
 * field rules as the 4.0 reader, and any other type falls through to a plain Assignable.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.datasource.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.util.Locale
import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.AssignableAppConfig
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
import ru.nortezo.mcc.assignables.model.entity.ProfileType
import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.policies.domain.model.Policy
import unnamed.getOptionalElement
import unnamed.getRequiredElement

@Suppress("UNUSED_PARAMETER")
class Assignable4_1Deserializer : JsonDeserializer<Assignable> {
    /**
     * Matching ignores case because the input is upper-cased with Locale.US, so "corporate" and
     * "Corporate" both map to CORPORATE. The value "INCORPORATE" maps to PUBLIC, not to a constant
     * of the same name.
     */
    private fun toAppRuleType(value: String): AppRuleType =
        when (value.uppercase(Locale.US)) {
            "INCORPORATE" -> AppRuleType.PUBLIC
            "CORPORATE" -> AppRuleType.CORPORATE
            else -> throw IllegalArgumentException("Unknown app rule type: $value")
        }

    /**
     * Unlike toAppRuleType, this comparison is exact: the string must equal a DeployLocation's id,
     * including its case.
     */
    private fun toDeployLocation(value: String): DeployLocation =
        when (value) {
            DeployLocation.CONTAINER.id -> DeployLocation.CONTAINER
            DeployLocation.DEVICE.id -> DeployLocation.DEVICE
            else -> throw IllegalArgumentException("Unknown deploy location: $value")
        }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Assignable {
        val obj = json.asJsonObject
        val type = obj.getRequiredElement("type").asInt
        val id = obj.getRequiredElement("id").asInt
        val version = obj.getRequiredElement("version").asInt
        // An absent url stays null. It is read before the when so that all four kinds of result
        // carry it.
        val url = obj.getOptionalElement("url")?.asString

        @Suppress("VARIABLE_WITH_REDUNDANT_INITIALIZER")
        var name = "undefined"
        when (type) {
            1 -> {
                val profileType = ProfileType.values().first {
                    it.id == obj.getRequiredElement("profile_type").asString
                }
                name = obj.getOptionalElement("name")?.asString ?: name
                val policies = obj.getOptionalElement("policies")?.asJsonArray?.map {
                    context.deserialize<Policy>(it, Policy::class.java)
                } ?: listOf()
                return AssignableProfile(
                    id = id,
                    version = version,
                    aek = -1,
                    checksum = "undefined",
                    type = 1,
                    url = url,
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
                val values = obj.getOptionalElement("values")?.asJsonArray?.map {
                    context.deserialize<Policy>(it, Policy::class.java)
                } ?: listOf()

                return AssignableAppConfig(
                    id = id,
                    version = version,
                    aek = -1,
                    checksum = "undefined",
                    type = 2,
                    url = url,
                    orderIndex = null,
                    substVersion = null,
                    name = name,
                    uid = uid,
                    location = location,
                    policies = values
                )
            }
            3 -> {
                // App rules split their data between "app" (the application's identity and
                // version) and "state" (deployment flags). Both must be JSON objects, or
                // asJsonObject throws.
                val attrs = obj.getRequiredElement("app").asJsonObject
                val state = obj.getRequiredElement("state").asJsonObject
                val appUid = attrs.getRequiredElement("uid").asString
                val mustBeEnabled = state.getOptionalElement("mustBeEnabled")?.asBoolean
                val appType = toAppRuleType(attrs.getRequiredElement("type").asString)
                val deployLocation =
                    toDeployLocation(state.getRequiredElement("deployLocation").asString)
                // When "app" has no name, the uid is used as the display name stored in the "name"
                // policy.
                val appName = attrs.getOptionalElement("name")?.asString ?: appUid
                val versionName = attrs.getRequiredElement("versionName").asString
                // The list is mutable so the optional mustBeEnabled flag can be appended. The six
                // fixed entries keep this order: a state without mustBeEnabled yields exactly six
                // policies, and a state with it yields seven, with mustBeEnabled last.
                val values = mutableListOf(
                    Policy.from("name", appName),
                    Policy.from("versionName", versionName),
                    Policy.from("versionCode", attrs.getRequiredElement("versionCode").asInt),
                    Policy.from("apkId", attrs.getRequiredElement("id").asInt),
                    Policy.from("mustBeInstalled", state.getRequiredElement("mustBeInstalled").asBoolean),
                    Policy.from(
                        "removeOnControlOff",
                        state.getRequiredElement("removeOnControlOff").asBoolean
                    )
                )
                // Only a flag that is present is stored. An absent flag adds no policy rather than
                // a false value.
                mustBeEnabled?.also {
                    values += Policy.from("mustBeEnabled", it)
                }

                // uid here is the application's uid read from "app", not a top-level field as it
                // is for app configs.
                return AssignableAppRule(
                    id = id,
                    version = version,
                    aek = -1,
                    checksum = "undefined",
                    type = 3,
                    url = url,
                    orderIndex = null,
                    substVersion = null,
                    appRuleType = appType,
                    deployLocation = deployLocation,
                    uid = appUid,
                    policies = values
                )
            }
        }

        return Assignable(
            id = id,
            version = version,
            aek = -1,
            checksum = "undefined",
            type = type,
            url = url,
            orderIndex = null,
            substVersion = null
        )
    }
}
