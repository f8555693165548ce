/*
 * Top-level helpers that map 1-based integer codes to names and wire values, read required JSON
 * strings, and perform small string and hash steps. The name lookups return the text "null" for
 * unknown codes, while http2ErrorCode throws.
 */
package unnamed

import android.net.Uri
import com.google.gson.JsonObject

fun jsonString(jsonObject: JsonObject, key: String, expression: String): String {
    // A missing key and a JSON null both end as null here and fail below, with the expression
    // named in the message.
    val value: String? = jsonObject.get(key)?.takeUnless { it.isJsonNull }?.asString
    return value ?: throw NullPointerException("$expression must not be null")
}

/** The values (1-based ordinals) of an enum with [count] entries. */
fun values(count: Int): IntArray = OrdinalValues.of(count)

/** The stored code of a message direction or status: its ordinal less one (updateOnAck stores it so). */
fun code(value: Int): Int = value - 1

fun concatUri(prefix: String, uri: Uri): String {
    // The Uri is appended in its toString form.
    return prefix + uri
}

/**
 * Eleven entries, matching http2ErrorName's codes 1 to 11.
 */
fun http2ErrorCodeKeys(): IntArray {
    return OrdinalValues.of(11)
}

/**
 * Nine entries, matching knoxStrategyName's codes 1 to 9.
 */
fun knoxStatusKeys(): IntArray {
    return OrdinalValues.of(9)
}

/** Maps an error ordinal to its HTTP/2 wire code. */
fun http2ErrorCode(error: Int): Int {
    // Ordinals 1 to 4 map to 0 to 3 and 5 to 11 map to 7 to 13, so wire codes 4 to 6 have no
    // ordinal; e.g. 5 gives 7.
    return when (error) {
        1 -> 0
        2 -> 1
        3 -> 2
        4 -> 3
        5 -> 7
        6 -> 8
        7 -> 9
        8 -> 10
        9 -> 11
        10 -> 12
        11 -> 13
        else -> throw NullPointerException()
    }
}

fun hashStep(value: String, offset: Int, multiplier: Int): Int {
    // Int arithmetic wraps on overflow; e.g. "a" (hash 97), offset 3 and multiplier 2 give (97 +
    // 3) * 2 = 200.
    return (value.hashCode() + offset) * multiplier
}

fun http2ErrorName(code: Int): String {
    return when (code) {
        1 -> "NO_ERROR"
        2 -> "PROTOCOL_ERROR"
        3 -> "INTERNAL_ERROR"
        4 -> "FLOW_CONTROL_ERROR"
        5 -> "REFUSED_STREAM"
        6 -> "CANCEL"
        7 -> "COMPRESSION_ERROR"
        8 -> "CONNECT_ERROR"
        9 -> "ENHANCE_YOUR_CALM"
        10 -> "INADEQUATE_SECURITY"
        11 -> "HTTP_1_1_REQUIRED"
        else -> "null"
    }
}

fun permissionName(permission: Int): String {
    return when (permission) {
        1 -> "UNKNOWN"
        2 -> "NOT_GRANTED"
        3 -> "DENIED"
        4 -> "GRANTED"
        else -> "null"
    }
}

fun knoxStrategyName(strategy: Int): String {
    return when (strategy) {
        1 -> "ALL_REQUIREMENTS_ARE_MET"
        2 -> "STRATEGY_REQUIRES_KNOX"
        3 -> "STRATEGY_REQUIRES_ANDROID_S"
        4 -> "STRATEGY_REQUIRES_ANDROID_R"
        5 -> "ILLEGAL_MANAGEMENT_STRATEGY"
        6 -> "STRATEGY_NOT_ALLOWED_AFTER_WIPE"
        7 -> "MANAGEMENT_STRATEGY_NOT_FOUND"
        8 -> "PERSISTENT_IDENTIFIERS_UNAVAILABLE"
        9 -> "UNKNOWN"
        else -> "null"
    }
}
