/*
 * Converts MonitorLifecyclePhase values to and from Gson JSON objects that carry a
 * "serializedType" string naming the variant. serialize picks that string through serializedType()
 * and adds a "wipe" boolean for Disable or a "disabled" boolean for Uninitialized. deserialize
 * reads the string back and rebuilds the matching variant. The companion constants are the only
 * contract shared by both directions, so renaming one changes the stored format and stops older
 * JSON from reading back.
 */
package ru.nortezo.mcc.lifecycle.phase.domain.model.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

import ru.nortezo.mcc.common.DeserializationException
import ru.nortezo.mcc.lifecycle.phase.domain.model.MonitorLifecyclePhase

import unnamed.getOptionalElement

class MonitorLifecyclePhaseGsonAdapter :
    JsonDeserializer<MonitorLifecyclePhase>,
    JsonSerializer<MonitorLifecyclePhase> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): MonitorLifecyclePhase {
        // asJsonObject throws if the element is not a JSON object, for example a bare string or
        // array.
        val obj = json.asJsonObject
        // A missing "serializedType" makes get() return null, so asString fails with a
        // NullPointerException instead of reaching the else branch.
        return when (val serializedType = obj.get("serializedType").asString) {
            UNINITIALIZED -> {
                // A missing "disabled" property is treated as disabled
                val disabled = obj.getOptionalElement(DISABLED_PROP)
                    ?.asBoolean ?: true
                MonitorLifecyclePhase.Uninitialized(disabled)
            }
            // These variants are referenced without a constructor, so deserializing returns the
            // single shared instance and carries no extra fields.
            PROVISION -> MonitorLifecyclePhase.Provision
            ENROLL -> MonitorLifecyclePhase.Enroll
            COMPLIANCE -> MonitorLifecyclePhase.Compliance
            INIT -> MonitorLifecyclePhase.Init
            CONTROL -> MonitorLifecyclePhase.Control
            UPGRADE -> MonitorLifecyclePhase.Upgrade
            // "wipe" is required here, unlike "disabled" above: an absent property makes asBoolean
            // fail on null.
            DISABLE -> MonitorLifecyclePhase.Disable(obj.get(WIPE_PROP).asBoolean)
            else -> throw DeserializationException("Unknown serialized type: $serializedType")
        }
    }

    override fun serialize(
        src: MonitorLifecyclePhase,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val obj = JsonObject()
        val serializedType = serializedType(src)
        obj.add("serializedType", context.serialize(serializedType))

        // Only Disable and Uninitialized add a field; Disable(wipe = true) gives
        // {"serializedType":"Disable","wipe":true}, while Enroll gives only
        // {"serializedType":"Enroll"}.
        if (src is MonitorLifecyclePhase.Disable) {
            obj.add(WIPE_PROP, context.serialize(src.wipe))
        }
        if (src is MonitorLifecyclePhase.Uninitialized) {
            obj.add(DISABLED_PROP, context.serialize(src.disabled))
        }
        return obj
    }

    /**
     * This when has no else, so it compiles only while every subtype is listed, and a new subtype
     * fails the build here.
     */
    private fun serializedType(src: MonitorLifecyclePhase): String =
        when (src) {
            is MonitorLifecyclePhase.Uninitialized -> UNINITIALIZED
            is MonitorLifecyclePhase.Provision -> PROVISION
            is MonitorLifecyclePhase.Enroll -> ENROLL
            is MonitorLifecyclePhase.Compliance -> COMPLIANCE
            is MonitorLifecyclePhase.Init -> INIT
            is MonitorLifecyclePhase.Control -> CONTROL
            is MonitorLifecyclePhase.Upgrade -> UPGRADE
            is MonitorLifecyclePhase.Disable -> DISABLE
        }

    companion object {
        private const val UNINITIALIZED = "Uninitialized"
        private const val PROVISION = "Provision"
        private const val ENROLL = "Enroll"
        private const val COMPLIANCE = "Compliance"
        private const val INIT = "Init"
        private const val CONTROL = "Control"
        private const val UPGRADE = "Upgrade"
        private const val DISABLE = "Disable"
        /**
         * Property names for the two variant fields that serialize writes and deserialize reads
         * back.
         */
        private const val WIPE_PROP = "wipe"
        private const val DISABLED_PROP = "disabled"
    }
}
