/*
 * Converts KioskSettings to and from a flat JSON object whose serializedType field names the
 * subtype. Serialization writes that tag first, then the subtype's own fields, and passes the lock
 * settings and app list to Gson's context. Deserialization reads the tag, picks the matching
 * constructor and reads the same keys back. The key and tag constants in the companion must
 * therefore match on both sides.
 */
package ru.nortezo.mcc.screenlock.domain.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import ru.nortezo.mcc.common.DeserializationException

import unnamed.getOptionalElement

class KioskSettingsGsonAdapter : JsonDeserializer<KioskSettings>, JsonSerializer<KioskSettings> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): KioskSettings {
        val obj = json.asJsonObject
        // The tag must be present; if the key is absent, get returns null and reading it as a
        // string throws before any branch is chosen.
        val serializedType = obj.get(SERIALIZED_TYPE_KEY).asString

        // Tags are matched exactly, so any other value, such as "singleapp", ends in
        // DeserializationException.
        return when (serializedType) {
            TYPE_SINGLE_APP -> KioskSettings.SingleApp(
                application = obj.get(PROP_SINGLE_APPLICATION).asString,
                lockSettings = context.deserialize(obj.get(PROP_LOCK_SETTINGS), KioskLockSettings::class.java),
            )

            // The anonymous TypeToken keeps the List<String> element type past erasure, so Gson
            // builds a list of strings and not a raw list.
            TYPE_MULTI_APP -> KioskSettings.MultiApp(
                launchableApplications = context.deserialize(
                    obj.get(PROP_MULTI_APPLICATIONS),
                    object : TypeToken<List<String>>() {}.type,
                ),
                lockSettings = context.deserialize(obj.get(PROP_LOCK_SETTINGS), KioskLockSettings::class.java),
                backgroundImageUrl = obj.getOptionalElement(PROP_MULTI_BACKGROUND_URL)?.asString,
                theme = obj.getOptionalElement(PROP_THEME)?.asString,
            )

            else -> throw DeserializationException("Unknown serialized type: $serializedType")
        }
    }

    /**
     * This is an exhaustive when over the sealed class, so adding a subtype breaks compilation
     * here until it gets its own tag.
     */
    private fun getSerializedType(src: KioskSettings) = when (src) {
        is KioskSettings.SingleApp -> TYPE_SINGLE_APP
        is KioskSettings.MultiApp -> TYPE_MULTI_APP
    }

    override fun serialize(
        src: KioskSettings,
        typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement = JsonObject().apply {
        // The tag goes in before the payload fields, and it uses the same constants that
        // deserialize compares against.
        addProperty(SERIALIZED_TYPE_KEY, getSerializedType(src))

        when (src) {
            is KioskSettings.SingleApp -> {
                addProperty(PROP_SINGLE_APPLICATION, src.application)
                add(PROP_LOCK_SETTINGS, context.serialize(src.lockSettings))
            }

            is KioskSettings.MultiApp -> {
                add(PROP_MULTI_APPLICATIONS, context.serialize(src.launchableApplications))
                add(PROP_LOCK_SETTINGS, context.serialize(src.lockSettings))
                // addProperty is called even when the URL or theme is null, so the key is written
                // with a JSON null value and is not left out.
                addProperty(PROP_MULTI_BACKGROUND_URL, src.backgroundImageUrl)
                addProperty(PROP_THEME, src.theme)
            }
        }
    }

    companion object {
        /**
         * These strings are the JSON format itself. Changing any of them means JSON written
         * earlier no longer matches what deserialize reads.
         */
        private const val SERIALIZED_TYPE_KEY = "serializedType"
        private const val PROP_LOCK_SETTINGS = "lockSettings"
        private const val PROP_SINGLE_APPLICATION = "application"
        private const val PROP_MULTI_APPLICATIONS = "launchableApplications"
        private const val PROP_MULTI_BACKGROUND_URL = "backgroundImageUrl"
        private const val PROP_THEME = "theme"
        private const val TYPE_SINGLE_APP = "SingleApp"
        private const val TYPE_MULTI_APP = "MultiApp"
    }
}
