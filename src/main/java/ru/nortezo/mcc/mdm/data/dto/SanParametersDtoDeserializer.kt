/*
 * Reads the four SAN lists of a SanParametersDto from a JSON object, each through parseObjectList
 * with String as the element class.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import unnamed.parseObjectList

class SanParametersDtoDeserializer : JsonDeserializer<SanParametersDto> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SanParametersDto {
        val obj = json.asJsonObject
        // The arguments are positional, so their order must match the SanParametersDto
        // constructor: ntPrincipalName, rfc822Name, dNSName, uniformResourceIdentifier.
        return SanParametersDto(
            obj.parseObjectList("ntPrincipalName", String::class.java),
            obj.parseObjectList("rfc822Name", String::class.java),
            obj.parseObjectList("dNSName", String::class.java),
            obj.parseObjectList("uniformResourceIdentifier", String::class.java)
        )
    }
}
