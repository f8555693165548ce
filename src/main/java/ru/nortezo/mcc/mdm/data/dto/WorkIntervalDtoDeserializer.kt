/*
 * Gson deserializer that builds a WorkIntervalDto from a JSON object with numeric "begin" and
 * "end" fields.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonDeserializer
import unnamed.getRequiredElement
import java.lang.reflect.Type

class WorkIntervalDtoDeserializer : JsonDeserializer<WorkIntervalDto> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): WorkIntervalDto = json.asJsonObject.let { obj ->
        WorkIntervalDto(
            begin = obj.getRequiredElement("begin").asLong,
            end = obj.getRequiredElement("end").asLong,
        )
    }
}
