/*
 * Turns an AssignableHolder into a JSON object with target, assignables and policies fields, and
 * back again. Each field is handed to the Gson context, so any adapters registered for those
 * element types apply. Status is neither written nor read, so a holder read from JSON always has
 * status NEW.
 */
package ru.nortezo.mcc.assignables.model.holder

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.policies.domain.model.Policy

class AssignableHolderGsonAdapter : JsonDeserializer<AssignableHolder>, JsonSerializer<AssignableHolder> {

    override fun deserialize(
        json: JsonElement, typeOfT: Type, context: JsonDeserializationContext
    ): AssignableHolder {
        // Gson throws here if the element is not a JSON object.
        val jsonObject = json.asJsonObject
        val target: AssignableTarget = context.deserialize(
            jsonObject["target"], AssignableTarget::class.java
        )

        val assignables: List<Assignable> = context.deserialize(
            jsonObject["assignables"], ASSIGNABLES_TYPE
        )

        val policies: List<Policy> = context.deserialize(
            jsonObject["policies"], POLICIES_TYPE
        )

        return AssignableHolder(target, assignables, policies)
    }

    override fun serialize(
        src: AssignableHolder, typeOfSrc: Type, context: JsonSerializationContext
    ): JsonElement {
        val jsonObject = JsonObject()
        // The target is passed without a type, so Gson picks the serializer from its runtime
        // subclass.
        jsonObject.add("target", context.serialize(src.target))
        jsonObject.add("assignables", context.serialize(src.assignables))
        jsonObject.add("policies", context.serialize(src.policies))
        return jsonObject
    }

    companion object {
        /**
         * TypeTokens keep the generic element types, which a plain List class would lose to
         * erasure.
         */
        private val ASSIGNABLES_TYPE: Type = object : TypeToken<List<Assignable>>() {}.type
        private val POLICIES_TYPE: Type = object : TypeToken<List<Policy>>() {}.type
    }
}
