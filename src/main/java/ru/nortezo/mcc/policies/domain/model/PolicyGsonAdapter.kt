/*
 * Gson deserializer for Policy. It reads "id" and "value", lets parsePolicyValue convert the
 * value, narrows numbers to Int and hands the result to Policy.from; there is no serializer.
 */
package ru.nortezo.mcc.policies.domain.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import unnamed.parsePolicyValue

class PolicyGsonAdapter : JsonDeserializer<Policy> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): Policy {
        val jsonObject = json.asJsonObject
        val id = jsonObject["id"].asString
        val jsonValue = jsonObject["value"]
        // toInt truncates, so 2.7 becomes 2, and only top-level list elements are narrowed.
        val value = parsePolicyValue(
            name = id,
            value = jsonValue,
        )
        // Numbers come back unnarrowed; the server's policies hold them as Int (PolicyDto's asInt)
        return Policy.from(id, when (value) {
            is Number -> value.toInt()
            is List<*> -> value.map { if (it is Number) it.toInt() else it }
            else -> value
        })
    }
}
