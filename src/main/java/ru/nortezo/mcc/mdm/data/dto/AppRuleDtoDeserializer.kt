/*
 * Turns one app rule JSON object into an AppRuleDto by reading eight top-level fields and a
 * policies array. The rule type and deploy location arrive as strings. Private extension functions
 * map them to enums and raise DeserializationException on any other text. A policy entry is kept
 * only when getOptionalElement finds its value and its id is one of the listed names. The id then
 * decides whether the value becomes a boolean, integer or string policy.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.common.DeserializationException
import ru.nortezo.mcc.configuration.model.DeployLocation
import unnamed.getOptionalElement
import unnamed.getRequiredElement

internal class AppRuleDtoDeserializer : JsonDeserializer<AppRuleDto> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): AppRuleDto {
        val obj: JsonObject = json.asJsonObject
        val id: Int = obj.getRequiredElement("id").asInt
        val version: Int = obj.getRequiredElement("version").asInt
        val aek: Int = obj.getRequiredElement("aek").asInt
        val checksum: String = obj.getRequiredElement("checksum").asString
        val appRuleType: AppRuleType = obj.getRequiredElement("appRuleType").asString.toAppRuleType()
        val deployLocation: DeployLocation = obj.getRequiredElement("deployLocation").asString.toDeployLocation()
        val uid: String = obj.getRequiredElement("uid").asString
        // Policies keep their array order. An entry whose id is not listed yields null, and
        // mapNotNull drops it, so {"id":"foo","value":5} is skipped without error.
        val policies: List<PolicyDto> = obj.getAsJsonArray("policies")
            .map(JsonElement::getAsJsonObject)
            .filter { it.getOptionalElement("value") != null }
            .mapNotNull {
                val id: String = it.getRequiredElement("id").asString
                val value: JsonElement = it.getRequiredElement("value")
                // Ids are matched as exact strings. Boolean policies arrive as integers:
                // {"id":"mustBeEnabled","value":1} becomes BooleanPolicyDto("mustBeEnabled",
                // true). A value of 2 throws from toBoolean, and that makes the whole rule fail to
                // deserialize.
                when (id) {
                    "removeOnControlOff" -> BooleanPolicyDto(id, value.asInt.toBoolean())
                    "ignoreBatteryOptimizations" -> BooleanPolicyDto(id, value.asInt.toBoolean())
                    "iconId" -> IntegerPolicyDto(id, value.asInt)
                    "mustBeEnabled" -> BooleanPolicyDto(id, value.asInt.toBoolean())
                    "name" -> StringPolicyDto(id, value.asString)
                    "apkId" -> IntegerPolicyDto(id, value.asInt)
                    "versionCode" -> IntegerPolicyDto(id, value.asInt)
                    "versionName" -> StringPolicyDto(id, value.asString)
                    "mustBeInstalled" -> BooleanPolicyDto(id, value.asInt.toBoolean())
                    else -> null
                }
            }

        return AppRuleDto(
            id = id,
            version = version,
            aek = aek,
            checksum = checksum,
            appRuleType = appRuleType,
            deployLocation = deployLocation,
            uid = uid,
            policies = policies,
        )
    }

    private fun String.toAppRuleType(): AppRuleType = when (this) {
        "CORPORATE" -> AppRuleType.CORPORATE
        "PUBLIC" -> AppRuleType.PUBLIC
        else -> throw DeserializationException("Unknown app rule type: $this")
    }

    private fun String.toDeployLocation(): DeployLocation = when (this) {
        "DEVICE" -> DeployLocation.DEVICE
        "CONTAINER" -> DeployLocation.CONTAINER
        else -> throw DeserializationException("Unknown app rule deploy location: $this")
    }

    /**
     * Only 0 and 1 are accepted. Any other integer, such as -1 or 2, throws rather than being
     * treated as true.
     */
    private fun Int.toBoolean(): Boolean = when (this) {
        0 -> false
        1 -> true
        else -> throw DeserializationException("Cannot convert integer $this to boolean")
    }
}
