/*
 * Builds a ProfileDto field by field from a JSON object, reading every scalar as required and
 * handing the policy array to parseObjectList with PolicyDto as the element class.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import unnamed.getRequiredElement
import unnamed.parseObjectList

class ProfileDtoDeserializer : JsonDeserializer<ProfileDto> {

    /**
     * json must be a JSON object; Gson's asJsonObject throws IllegalStateException otherwise.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ProfileDto {
        val obj = json.asJsonObject
        return ProfileDto(
            id = obj.getRequiredElement("id").asInt,
            version = obj.getRequiredElement("version").asInt,
            aek = obj.getRequiredElement("aek").asInt,
            checksum = obj.getRequiredElement("checksum").asString,
            profileType = obj.getRequiredElement("profileType").asString,
            policies = obj.parseObjectList("policies", PolicyDto::class.java)
        )
    }
}
