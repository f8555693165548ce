package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import unnamed.getOrThrow
import unnamed.parseObjectList

class ProfileDtoDeserializer : JsonDeserializer<ProfileDto> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ProfileDto {
        val obj = json.asJsonObject
        return ProfileDto(
            id = obj.getOrThrow("id").asInt,
            version = obj.getOrThrow("version").asInt,
            aek = obj.getOrThrow("aek").asInt,
            checksum = obj.getOrThrow("checksum").asString,
            profileType = obj.getOrThrow("profileType").asString,
            policies = obj.parseObjectList("policies", PolicyDto::class.java)
        )
    }
}
