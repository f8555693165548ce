/*
 * Turns one policy JSON object into a PolicyDto by the shape of its value: primitives become
 * boolean, integer or string policies, objects become ObjectPolicyDto and arrays become
 * ListPolicyDto. Objects, alone or inside arrays, carry a type field that picks a DTO class from
 * serializedTypes, and a private Gson instance then parses them into that class.
 */
package ru.nortezo.mcc.mdm.data.dto

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type
import ru.nortezo.mcc.common.DeserializationException
import unnamed.getOptionalElement
import unnamed.getRequiredElement

class PolicyDtoDeserializer : JsonDeserializer<PolicyDto> {

    /**
     * Plain Gson used for the typed object values instead of the deserialization context.
     */
    private val gson: Gson = Gson()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PolicyDto? {
        val obj = json.asJsonObject
        val id = obj.getRequiredElement("id").asString
        // A policy without a value yields null instead of an exception.
        val value = obj.getOptionalElement("value") ?: return null

        return when {
            value.isJsonPrimitive -> primitivePolicy(id, value.asJsonPrimitive)
            value.isJsonObject -> objectPolicy(id, value.asJsonObject)
            value.isJsonArray -> listPolicy(id, value.asJsonArray)
            else -> throw DeserializationException("Unknown policy value: id = $id")
        }
    }

    private fun primitivePolicy(id: String, primitive: JsonPrimitive): PolicyDto = when {
        primitive.isBoolean -> BooleanPolicyDto(id, primitive.asBoolean)
        // Numbers are read with asInt, so every numeric policy becomes an IntegerPolicyDto.
        primitive.isNumber -> IntegerPolicyDto(id, primitive.asInt)
        primitive.isString -> StringPolicyDto(id, primitive.asString)
        else -> throw DeserializationException("Unknown policy value: id = $id")
    }

    private fun objectPolicy(id: String, obj: JsonObject): ObjectPolicyDto<*> {
        val type = obj.getRequiredElement("type").asString
        val value = toObject(obj, id, type)
        return ObjectPolicyDto(id, value)
    }

    private fun listPolicy(id: String, array: JsonArray): ListPolicyDto<*> {
        if (array.size() == 0) {
            // An empty array has no element to inspect, so it becomes an empty list typed as Int.
            return ListPolicyDto<Int>(id, emptyList())
        } else {
            // The element kind of the whole list is taken from its first element
            return when (array[0]) {
                is JsonPrimitive -> primitiveListPolicy(id, array, array[0].asJsonPrimitive)
                is JsonObject -> objectListPolicy(id, array.map { it.asJsonObject })
                else -> throw DeserializationException("Unknown policy value: id = $id")
            }
        }
    }

    private fun primitiveListPolicy(id: String, array: JsonArray, primitive: JsonPrimitive): ListPolicyDto<*> =
        when {
            primitive.isBoolean -> ListPolicyDto(id, array.map { it.asBoolean })
            // Later elements are converted with the same accessor as the first, so [1, "2"] gives
            // [1, 2].
            primitive.isNumber -> ListPolicyDto(id, array.map { it.asInt })
            primitive.isString -> ListPolicyDto(id, array.map { it.asString })
            else -> throw DeserializationException("Unknown policy value: id = $id")
        }

    /**
     * Each element is looked up by its own type field, so one list may mix Certificate and
     * ServerConnection objects.
     */
    private fun objectListPolicy(id: String, list: List<JsonObject>): ListPolicyDto<*> =
        ListPolicyDto(id, list.map { obj -> obj.let { toObject(it, id, obj.getRequiredElement("type").asString) } })

    companion object {
        val serializedTypes: Map<String, Class<*>> = mapOf(
            "Certificate" to CertificateDto::class.java,
            "ServerConnection" to ServerConnectionDto::class.java,
            "ScepServerConfig" to ScepServerConfigDto::class.java
        )
    }

    private fun toObject(obj: JsonObject, id: String, type: String): Any {
        // An unlisted type name aborts the whole policy with a DeserializationException that names
        // both the policy id and the type.
        val classOfObject = serializedTypes[type]
            ?: throw DeserializationException("Unknown serialized type: policyId = $id, serializedType = $type")
        return gson.fromJson(obj, classOfObject)
    }
}
