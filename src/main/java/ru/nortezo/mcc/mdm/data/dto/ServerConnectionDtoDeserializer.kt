/*
 * Builds a ServerConnectionDto from a JSON object by reading serverUrl as a required string and
 * parsing the certificates array into CertificateDto items through parseObjectList. Gson picks
 * this class because of the annotation on ServerConnectionDto.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import unnamed.getRequiredElement
import unnamed.parseObjectList

class ServerConnectionDtoDeserializer : JsonDeserializer<ServerConnectionDto> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ServerConnectionDto {
        val obj = json.asJsonObject
        return ServerConnectionDto(
            serverUrl = obj.getRequiredElement("serverUrl").asString,
            certificates = obj.parseObjectList("certificates", CertificateDto::class.java)
        )
    }

}
