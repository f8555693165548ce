/*
 * Reads the entities and certificates arrays of a JSON object through parseObjectList and wraps
 * them in an AssignableReferencesAndActiveCertificatesDto.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import unnamed.parseObjectList

import java.lang.reflect.Type

internal class AssignableReferencesAndActiveCertificatesDtoDeserializer : JsonDeserializer<AssignableReferencesAndActiveCertificatesDto> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): AssignableReferencesAndActiveCertificatesDto {
        val obj: JsonObject = json.asJsonObject
        // The element class is given per list: AssignableReferenceDto for entities and String for
        // certificates. AssignableReferenceDto carries a JsonAdapter annotation naming
        // AssignableReferenceDtoDeserializer.
        val entities: List<AssignableReferenceDto> =
            obj.parseObjectList("entities", AssignableReferenceDto::class.java)
        val certificates: List<String> = obj.parseObjectList("certificates", String::class.java)
        return AssignableReferencesAndActiveCertificatesDto(
            entities = entities,
            certificates = certificates,
        )
    }
}
