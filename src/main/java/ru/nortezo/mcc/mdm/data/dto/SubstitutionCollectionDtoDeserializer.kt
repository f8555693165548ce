/*
 * Gson deserializer that builds a SubstitutionCollectionDto from a JSON object by reading its
 * integer "version" field and its "substitutions" array.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonDeserializer
import unnamed.getRequiredElement
import unnamed.parseObjectList
import java.lang.reflect.Type

class SubstitutionCollectionDtoDeserializer : JsonDeserializer<SubstitutionCollectionDto> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): SubstitutionCollectionDto = json.asJsonObject.let { obj ->
        SubstitutionCollectionDto(
            version = obj.getRequiredElement("version").asInt,
            substitutions = obj.parseObjectList("substitutions", SubstitutionDto::class.java),
        )
    }
}
