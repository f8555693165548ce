/*
 * Converts LaunchTarget values to and from JSON objects that carry a type tag. serialize writes
 * the serializedType tag, then uid for an application target or id for a shortcut target.
 * deserialize reads the tag first and picks the subtype and field from it. Both methods must agree
 * on the property names and tag strings kept in the companion.
 */
package ru.nortezo.mcc.screenlock.presentation.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

import java.lang.reflect.Type

import ru.nortezo.mcc.common.DeserializationException

import com.google.gson.JsonDeserializer
import com.google.gson.JsonSerializer
import unnamed.LaunchTarget

class KioskSerializedItemGsonAdapter : JsonSerializer<LaunchTarget>, JsonDeserializer<LaunchTarget> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): LaunchTarget {
        val obj = json.asJsonObject
        // An unknown tag raises DeserializationException. A missing property comes back as null,
        // so its asString call fails before any tag is matched.
        return when (val type = obj[PROP_SERIALIZED_TYPE].asString) {
            SERIALIZED_TYPE_APPLICATION ->
                LaunchTarget.ApplicationTarget(obj[PROP_UID].asString)

            SERIALIZED_TYPE_SHORTCUT ->
                LaunchTarget.ShortcutTarget2(obj[PROP_ID].asString)

            else ->
                throw DeserializationException("Unknown serialized type: $type")
        }
    }

    override fun serialize(
        src: LaunchTarget,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // ApplicationTarget("a.b") becomes {"serializedType":"Application","uid":"a.b"}.
        return JsonObject().apply {
            // This when is an expression with no else, so a new LaunchTarget subtype must get a
            // tag here and a matching branch in deserialize.
            addProperty(
                PROP_SERIALIZED_TYPE, when (src) {
                    is LaunchTarget.ApplicationTarget -> SERIALIZED_TYPE_APPLICATION
                    is LaunchTarget.ShortcutTarget2 -> SERIALIZED_TYPE_SHORTCUT
                }
            )

            when (src) {
                is LaunchTarget.ApplicationTarget -> add(PROP_UID, context.serialize(src.uid))
                is LaunchTarget.ShortcutTarget2 -> add(PROP_ID, context.serialize(src.id))
            }
        }
    }

    companion object {
        private const val PROP_SERIALIZED_TYPE = "serializedType"

        private const val SERIALIZED_TYPE_APPLICATION = "Application"
        private const val PROP_UID = "uid"

        private const val SERIALIZED_TYPE_SHORTCUT = "Shortcut"
        private const val PROP_ID = "id"
    }
}
