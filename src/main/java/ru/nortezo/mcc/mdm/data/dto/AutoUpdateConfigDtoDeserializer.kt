/*
 * Reads versionName, versionCode and url from a JSON object through getOrThrow and builds an
 * AutoUpdateConfigDto from them.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

import unnamed.getOrThrow

internal class AutoUpdateConfigDtoDeserializer : JsonDeserializer<AutoUpdateConfigDto> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): AutoUpdateConfigDto {
        val obj: JsonObject = json.asJsonObject

        // Arguments are evaluated in order, so the first field that fails to read stops the build.
        // A bad versionName is therefore reported before a bad url.
        return AutoUpdateConfigDto(
            versionName = obj.getOrThrow("versionName").asString,
            versionCode = obj.getOrThrow("versionCode").asInt,
            url = obj.getOrThrow("url").asString,
        )
    }
}
