/*
 * Parses a SIM card object in which imsi and iccid are each optional strings.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.nortezo.mcc.common.DeserializationException
import unnamed.getOptionalElement

class SimCardDtoDeserializer : JsonDeserializer<SimCardDto> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SimCardDto {
        val obj = json.asJsonObject
        val imsi = obj.getOptionalElement("imsi")?.asString
        val iccid = obj.getOptionalElement("iccid")?.asString
        // At least one identifier must be present: {"imsi":"x"} parses, while {} throws
        // DeserializationException instead of producing an empty SimCardDto.
        if (imsi == null && iccid == null) {
            throw DeserializationException("No SIM data")
        }
        return SimCardDto(
            imsi = imsi,
            iccid = iccid
        )
    }

}
