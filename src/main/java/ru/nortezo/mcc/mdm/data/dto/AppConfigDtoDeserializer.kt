/*
 * Builds an AppConfigDto from a JSON object by reading each required scalar field in turn. It then
 * rejects unknown deploy locations and parses the policy list. Any failure throws before an object
 * is constructed, so no partially filled DTO is ever returned.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.nortezo.mcc.common.DeserializationException
import com.google.gson.JsonDeserializer
import unnamed.getRequiredElement
import unnamed.parseObjectList

internal class AppConfigDtoDeserializer : JsonDeserializer<AppConfigDto> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AppConfigDto {
        // Gson's asJsonObject throws if the element is not a JSON object, for example an array or
        // a primitive.
        val obj = json.asJsonObject

        val id = obj.getRequiredElement("id").asInt
        val version = obj.getRequiredElement("version").asInt
        val aek = obj.getRequiredElement("aek").asInt
        val checksum = obj.getRequiredElement("checksum").asString
        val deployLocation = obj.getRequiredElement("deployLocation").asString.also {
            // The check is case-sensitive: "device" passes, but "DEVICE" throws a
            // DeserializationException that names the bad value.
            if (it !in listOf("device", "container")) {
                throw DeserializationException("Unknown deploy location: $it")
            }
        }
        val uid = obj.getRequiredElement("uid").asString
        val policies: List<PolicyDto> = obj.parseObjectList("policies", PolicyDto::class.java)

        return AppConfigDto(
            id = id,
            version = version,
            aek = aek,
            checksum = checksum,
            deployLocation = deployLocation,
            uid = uid,
            policies = policies,
        )
    }

}
