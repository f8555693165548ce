/*
 * Gson deserializer that reads a SubstitutionDto from a JSON object by taking its "key" and
 * "value" fields as strings.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonDeserializer
import unnamed.getJsonString
import java.lang.reflect.Type

class SubstitutionDtoDeserializer : JsonDeserializer<SubstitutionDto> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SubstitutionDto = json.asJsonObject.let { obj ->
        SubstitutionDto(
            key = obj.getJsonString("key"),
            value = obj.getJsonString("value"),
        )
    }
}
