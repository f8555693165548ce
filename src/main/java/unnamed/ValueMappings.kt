/*
 * Small helpers: a JSON deserializer argument check, and mappings from integer codes to a flag or
 * to name strings.
 */
package unnamed

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import kotlin.jvm.internal.Intrinsics

// Checks the deserializer arguments under the given parameter names and returns the element as a JSON object.
fun toCheckedJsonObject(
    element: JsonElement?,
    elementName: String,
    type: Type?,
    typeName: String,
    context: JsonDeserializationContext?,
    contextName: String
): JsonObject {
    // Each check throws when its argument is null, reporting the matching name string; only
    // element is used afterwards.
    Intrinsics.checkNotNullParameter(element, elementName)
    Intrinsics.checkNotNullParameter(type, typeName)
    Intrinsics.checkNotNullParameter(context, contextName)
    // asJsonObject throws IllegalStateException when the element is not a JSON object.
    return element!!.asJsonObject
}

/**
 * For example, 3 maps to false and 4 maps to true.
 */
fun isFourOrFive(value: Int): Boolean =
    when (value) {
        1, 2, 3 -> false
        4, 5 -> true
        // values outside 1..5 are rejected
        else -> throw NullPointerException()
    }

/**
 * Any code other than 1 or 2, including 0, returns the four-letter string "null", not a null
 * reference.
 */
fun stageName(value: Int): String =
    when (value) {
        1 -> "DATA_LOADING"
        2 -> "APP_MANAGEMENT"
        else -> "null"
    }

/**
 * Codes outside 1..3 return the string "null", e.g. 4 gives "null".
 */
fun statusName(value: Int): String =
    when (value) {
        1 -> "OK"
        2 -> "BAD_CONFIG"
        3 -> "AUTH_ERROR"
        else -> "null"
    }
