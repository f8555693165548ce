/*
 * Converts KioskFeature values to and from JSON objects tagged by a serializedType string.
 * serialize writes the tag from getSerializedType and, for ExitByPassword only, a password
 * property; deserialize reads the tag back and rebuilds the matching variant, returning the shared
 * object instance for the three settings features. Both directions use the same constants, so
 * changing one changes the JSON format for reading and writing alike.
 */
package ru.nortezo.mcc.screenlock.domain.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import ru.nortezo.mcc.common.DeserializationException

class KioskFeatureGsonAdapter : JsonDeserializer<KioskFeature>,
    JsonSerializer<KioskFeature> {
    companion object {
        private const val SERIALIZED_TYPE_KEY = "serializedType"
        private const val PROP_PASSWORD = "password"
        private const val TYPE_EXIT_BY_PSW = "ExitByPassword"
        private const val TYPE_BRIGHTNESS = "BrightnessSettings"
        private const val TYPE_WIFI = "WifiSettings"
        private const val TYPE_DEVICE_INFO = "DeviceInfoSettings"
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): KioskFeature {
        val obj = json.asJsonObject
        // The input must be a JSON object with a string serializedType; for ExitByPassword, as in
        // {"serializedType":"ExitByPassword","password":"1234"}, a password string is also
        // required.
        val serializedType = obj.get(SERIALIZED_TYPE_KEY).asString
        return when (serializedType) {
            TYPE_EXIT_BY_PSW -> KioskFeature.ExitByPassword(
                obj.get(PROP_PASSWORD).asString
            )
            TYPE_BRIGHTNESS -> KioskFeature.BrightnessSettings
            TYPE_WIFI -> KioskFeature.WifiSettings
            TYPE_DEVICE_INFO -> KioskFeature.DeviceInfoSettings
            else -> throw DeserializationException(
                "Unknown serialized type: $serializedType"
            )
        }
    }

    private fun getSerializedType(feature: KioskFeature): String {
        // Exhaustive over the sealed class without an else branch, so a new KioskFeature subtype
        // fails to compile until it is given a tag here.
        return when (feature) {
            is KioskFeature.BrightnessSettings -> TYPE_BRIGHTNESS
            is KioskFeature.WifiSettings -> TYPE_WIFI
            is KioskFeature.DeviceInfoSettings -> TYPE_DEVICE_INFO
            is KioskFeature.ExitByPassword -> TYPE_EXIT_BY_PSW
        }
    }

    override fun serialize(
        src: KioskFeature,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val jsonObj = JsonObject()
        jsonObj.addProperty(SERIALIZED_TYPE_KEY, getSerializedType(src))
        // The three settings objects need only the tag, so BrightnessSettings becomes
        // {"serializedType":"BrightnessSettings"}.
        when (src) {
            is KioskFeature.BrightnessSettings -> {}
            is KioskFeature.WifiSettings -> {}
            is KioskFeature.DeviceInfoSettings -> {}
            is KioskFeature.ExitByPassword -> jsonObj.addProperty(PROP_PASSWORD, src.password)
        }
        return jsonObj
    }
}
