/*
 * Converts ScreenLockConfig to and from a JSON object tagged by serializedType. Serialize writes
 * the tag and then only the fields a variant has: the reason for Sim, and the settings and
 * recovery flag for Kiosk. Deserialize maps the tag back to a variant. For the three object
 * variants it returns the existing singleton and reads nothing else. Nested KioskSettings are
 * delegated to the context, which routes them to KioskSettingsGsonAdapter.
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

import unnamed.getOptionalElement

class ScreenLockConfigGsonAdapter : JsonDeserializer<ScreenLockConfig>, JsonSerializer<ScreenLockConfig> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): ScreenLockConfig {
        val obj = json.asJsonObject
        // A missing tag makes get return null, and the string read then throws before the branch
        // is chosen.
        val serializedType = obj.get(SERIALIZED_TYPE_KEY).asString

        return when (serializedType) {
            // The singletons are returned as they are, so each of these variants keeps a single
            // instance after a round trip.
            TYPE_NONE -> ScreenLockConfig.None
            TYPE_COMMAND -> ScreenLockConfig.Command
            TYPE_SIM -> ScreenLockConfig.Sim(
                reason = context.deserialize(obj.get(PROP_SIM_LOCK_REASON), ScreenLockConfig.Sim.Reason::class.java),
            )

            TYPE_PASSWORD_CHANGE -> ScreenLockConfig.PasswordChange
            TYPE_KIOSK -> ScreenLockConfig.Kiosk(
                settings = context.deserialize(obj.get(PROP_KIOSK_SETTINGS), KioskSettings::class.java),
                recoverAutomatically = obj.getOptionalElement(PROP_KIOSK_RECOVER_AUTOMATICALLY)?.asBoolean ?: true,
            )

            else -> throw DeserializationException("Unknown serialized type: $serializedType")
        }
    }

    /**
     * This exhaustive when fails to compile until every new variant gets a tag.
     */
    private fun getSerializedType(src: ScreenLockConfig) = when (src) {
        is ScreenLockConfig.None -> TYPE_NONE
        is ScreenLockConfig.Command -> TYPE_COMMAND
        is ScreenLockConfig.Sim -> TYPE_SIM
        is ScreenLockConfig.PasswordChange -> TYPE_PASSWORD_CHANGE
        is ScreenLockConfig.Kiosk -> TYPE_KIOSK
    }

    override fun serialize(
        src: ScreenLockConfig,
        typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement = JsonObject().apply {
        // The tag is always written first, even for variants that add no other fields.
        addProperty(SERIALIZED_TYPE_KEY, getSerializedType(src))

        // None, Command and PasswordChange add nothing beyond the tag, since deserialize needs
        // only the tag to restore them.
        when (src) {
            is ScreenLockConfig.None,
            is ScreenLockConfig.Command -> Unit

            is ScreenLockConfig.Sim -> {
                add(PROP_SIM_LOCK_REASON, context.serialize(src.reason))
            }

            is ScreenLockConfig.PasswordChange -> Unit

            is ScreenLockConfig.Kiosk -> {
                add(PROP_KIOSK_SETTINGS, context.serialize(src.settings))
                // The flag is written as a JSON boolean, which asBoolean reads back unchanged.
                add(PROP_KIOSK_RECOVER_AUTOMATICALLY, context.serialize(src.recoverAutomatically))
            }
        }
    }

    companion object {
        /**
         * These key and tag strings form the JSON format. Renaming one stops JSON written earlier
         * from matching deserialize.
         */
        private const val SERIALIZED_TYPE_KEY = "serializedType"
        private const val PROP_SIM_LOCK_REASON = "simLockReason"
        private const val PROP_KIOSK_SETTINGS = "kioskSettings"
        private const val PROP_KIOSK_RECOVER_AUTOMATICALLY = "kioskRecoverAutomatically"
        private const val TYPE_NONE = "None"
        private const val TYPE_COMMAND = "Command"
        private const val TYPE_SIM = "Sim"
        private const val TYPE_PASSWORD_CHANGE = "PasswordChange"
        private const val TYPE_KIOSK = "Kiosk"
    }
}
