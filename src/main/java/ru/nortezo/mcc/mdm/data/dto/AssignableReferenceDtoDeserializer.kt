/*
 * Builds an AssignableReferenceDto from a JSON object, reading the type and then the other five
 * fields through getOrThrow.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

import ru.nortezo.mcc.common.DeserializationException
import unnamed.getOrThrow

internal class AssignableReferenceDtoDeserializer : JsonDeserializer<AssignableReferenceDto> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): AssignableReferenceDto {
        val obj: JsonObject = json.asJsonObject
        val type: Int = obj.getOrThrow("type").asInt
        // The type is checked before any other field is read, so only 1, 2 or 3 pass. A type of 4
        // throws "Unknown assignable type: 4" even when the remaining fields would also fail.
        if (type !in listOf(1, 2, 3)) {
            throw DeserializationException("Unknown assignable type: $type")
        }

        val id: Int = obj.getOrThrow("id").asInt
        val aek: Int = obj.getOrThrow("aek").asInt
        val checksum: String = obj.getOrThrow("checksum").asString
        val version: Int = obj.getOrThrow("version").asInt
        val url: String = obj.getOrThrow("url").asString

        return AssignableReferenceDto(
            type = type,
            id = id,
            aek = aek,
            checksum = checksum,
            version = version,
            url = url,
        )
    }
}
