/*
 * Helpers that turn raw values into Android Bundles and read policy values out of Gson JSON trees.
 * parsePolicyValue dispatches on the element's kind. Primitives go to parsePrimitiveValue, and
 * objects go to parseTypedValue, which picks a model class from the serializedType tag. Arrays
 * must hold only primitives or only objects. The required and optional accessors treat absent
 * keys, JsonNull and blank strings alike: the first throws and the second returns null. The Room
 * extensions build each coroutine dispatcher once per database and cache it in the database's
 * backing field map.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import androidx.room.RoomDatabase
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.io.Serializable
import java.util.Objects
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import ru.nortezo.mcc.common.DeserializationException
import ru.nortezo.mcc.scep.model.ScepServerConfig
import ru.nortezo.mcc.security.model.certificate.PemCertificate
import ru.nortezo.mcc.security.model.certificate.Pkcs12Certificate
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection

/**
 * Each pair is stored with the Bundle setter that matches its runtime type. The branches are tried
 * top to bottom, so a String matches CharSequence before any later check. A type that no branch
 * accepts throws IllegalArgumentException.
 */
fun toBundle(vararg pairs: Pair<String, Any?>): Bundle {
    return Bundle(pairs.size).apply {
        pairs.forEach { (key, value) ->
            when (value) {
                // A null value is stored as a null String, so the key is still present in the
                // Bundle.
                null    -> putString(key, null)
                is Boolean -> putBoolean(key, value)
                is Byte -> putByte(key, value)
                is Char -> putChar(key, value)
                is Double -> putDouble(key, value)
                is Float -> putFloat(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Short -> putShort(key, value)
                is Bundle -> putBundle(key, value)
                is CharSequence -> putCharSequence(key, value)
                is Parcelable -> putParcelable(key, value)
                is BooleanArray -> putBooleanArray(key, value)
                is ByteArray -> putByteArray(key, value)
                is CharArray -> putCharArray(key, value)
                is DoubleArray -> putDoubleArray(key, value)
                is FloatArray -> putFloatArray(key, value)
                is IntArray -> putIntArray(key, value)
                is LongArray -> putLongArray(key, value)
                is ShortArray -> putShortArray(key, value)
                // String[] and CharSequence[] are still String[] and CharSequence[] respectively for
                // Java and Kotlin's types: String!/CharSequence! inputs and outputs.
                // At runtime, they're Java's native arrays.
                is Array<*> -> when {
                    // The array's runtime component type picks the setter, tried as Parcelable,
                    // String, CharSequence, then Serializable. For example, an Array<Any> holding
                    // strings has component type Object, fails all four checks and throws.
                    Parcelable::class.java.isAssignableFrom(value::class.java.componentType!!) ->
                        @Suppress("UNCHECKED_CAST") // Checked by reflection.
                        putParcelableArray(key, value as Array<Parcelable>)
                    String::class.java.isAssignableFrom(value::class.java.componentType!!) ->
                        @Suppress("UNCHECKED_CAST") // Checked by reflection.
                        putStringArray(key, value as Array<String>)
                    CharSequence::class.java.isAssignableFrom(value::class.java.componentType!!) ->
                        @Suppress("UNCHECKED_CAST") // Checked by reflection.
                        putCharSequenceArray(key, value as Array<CharSequence>)
                    // Any other Serializable component, such as Array<Int> (an Integer[]), is
                    // stored whole as one Serializable value.
                    Serializable::class.java.isAssignableFrom(value::class.java.componentType!!) ->
                        putSerializable(key, value)
                    else -> {
                        val componentType = value::class.java.componentType!!
                        throw IllegalArgumentException("Illegal value array type ${componentType.canonicalName} for key \"$key\"")
                    }
                }
                else ->
                    if (value is Serializable) {
                        // Serializable is tested before IBinder, Size and SizeF, so a value that
                        // is more than one of these takes this branch.
                        this.putSerializable(key, value)
                    } else if (value is IBinder) {
                        putBinder(key, value)
                    } else if (value is Size) {
                        putSize(key, value)
                    } else if (value is SizeF) {
                        putSizeF(key, value)
                    } else {
                        throw IllegalArgumentException("Illegal value type ${value.javaClass.canonicalName} for key \"$key\"")
                    }
            }
        }
    }
}

/**
 * Null, JsonNull and blank strings are rejected before dispatch, so "  " is an error, while an
 * empty array yields an empty list.
 */
fun parsePolicyValue(name: String, value: JsonElement?): Any {
    return when {
        value == null || value is JsonNull -> throw DeserializationException("""Policy '$name' has null value""")
        value.isBlankString()  -> throw DeserializationException("""Policy '$name' has empty value""")
        value is JsonPrimitive -> parsePrimitiveValue(name, value.asJsonPrimitive)
        value is JsonObject -> parseTypedValue(name, value.asJsonObject)
        value is JsonArray -> {
            val items = value.asJsonArray
            if (items.size() == 0) {
                emptyList<Any>() // List of Any
            } else if (items.all { it is JsonPrimitive }) {
                // Items go straight to parsePrimitiveValue, so a blank string inside an array is
                // kept, unlike a blank top-level value.
                items.map { child -> parsePrimitiveValue(name, child.asJsonPrimitive) }
            } else if (items.all { it is JsonObject }) {
                items.map { child -> parseTypedValue(name, child.asJsonObject) }
            } else {
                // Mixed arrays such as [1, {}] fail both checks and end here. Nested arrays do
                // too, since they are neither primitives nor objects.
                throw DeserializationException("""Policy '$name' has bad value: $items""")
            }
        }
        else -> throw DeserializationException("""Policy '$name' has bad value: $value""")
    }
}

// The "serializedType" tag selects the model class the object is deserialized into.
fun parseTypedValue(name: String, obj: JsonObject): Any {
    // An absent tag throws DeserializationException with the whole object in the message.
    val type = obj.get("serializedType")?.asString
    ?: throw DeserializationException("""Policy '$name' value has no type tag: $obj""")
    val valueClass = when (type) {
        "PemCertificate" -> PemCertificate::class.java
        "Pkcs12Certificate" -> Pkcs12Certificate::class.java
        "ServerConnection" -> ServerConnection::class.java
        "ScepServerConfig" -> ScepServerConfig::class.java
        else -> throw DeserializationException("""Policy '$name' value has bad type: $type""")
    }
    // The whole object, tag included, goes to a fresh Gson instance, which ignores JSON fields the
    // class does not declare.
    return Gson().fromJson(obj, valueClass)
}

fun parsePrimitiveValue(name: String, p: JsonPrimitive): Any =
        when {
            p.isBoolean -> p.asBoolean
            // Numbers come back as a Number without narrowing to Int or Long, so callers choose
            // the type.
            p.isNumber -> p.asNumber
            p.isString -> p.asString
            else -> throw DeserializationException("""Policy '$name' has bad value: $p""")
        }

// Items that fail to deserialize are logged and skipped.
fun <T> parseObjectList(json: JsonObject, key: String, classOfT: Class<T>): List<T> {
    val element = json.get(key)
    val gson = Gson()
    // An absent or JsonNull key yields an empty list, while any non-array value throws.
    if (element == null || element is JsonNull) {
        return emptyList()
    } else if (element is JsonArray) {
        val result = ArrayList<T>()
        for (jsonElement: JsonElement in element.asJsonArray) {
            // Each item is parsed on its own, so one failure loses only that item. For example,
            // three items with a malformed second item yield a list of two.
            runCatching {
                gson.fromJson(jsonElement, classOfT)
            }.onFailure {
                LogDispatcher.instance.error("JsonUtils", """List '$key' has bad item: $it""")
            }.getOrNull()?.let(result::add)
        }
        return result
    } else {
        throw DeserializationException("""Not a list: $key""")
    }
}

/**
 * True only for a string primitive that is empty or all whitespace; numbers and booleans never
 * count as blank.
 */
fun JsonElement.isBlankString(): Boolean =
        (this is JsonPrimitive && this.asJsonPrimitive.isString && this.asString.isBlank())

/**
 * Absent keys, JsonNull and blank strings all throw, each with its own message.
 */
fun JsonObject.getRequiredElement(key: String): JsonElement {
    val result = get(key)
    if (result == null || result is JsonNull) {
        throw DeserializationException("""No such element: $key""")
    }
    if (result.isBlankString()) {
        throw DeserializationException("""Element is empty: $key""")
    }
    return result
}

/**
 * This is the lenient counterpart of getRequiredElement: the same three cases become null instead
 * of throwing.
 */
fun JsonObject.getOptionalElement(key: String): JsonElement? {
    val result = get(key)
    return when {
        result == null || result is JsonNull -> null
        result.isBlankString() -> null
        else -> result
    }
}

/**
 * The element read as a string. Absent and JsonNull throw; an empty string is kept.
 */
fun JsonObject.getJsonString(key: String): String {
    val result = get(key)
    if (result == null || result is JsonNull) {
        throw DeserializationException("""No such element: $key""")
    }
    // asString also turns a number or boolean primitive into its text form.
    return result.asString
}

/**
 * Throws NullPointerException if module.getContext() returns null.
 */
fun provideContext(module: ContextModule2): Context =
        Objects.requireNonNull(module.getContext(), "Cannot return null from a non-@Nullable @Provides method")

// The dispatcher is created once and cached in the database's backing field map.
fun RoomDatabase.getQueryDispatcher(): CoroutineDispatcher {
    // The map holds untyped values, so the result is cast back, and this key string must stay
    // unique to this dispatcher.
    return backingFieldMap.getOrPut("QueryDispatcher") {
        queryExecutor.asCoroutineDispatcher()
    } as CoroutineDispatcher
}

// The dispatcher is created once and cached in the database's backing field map.
fun RoomDatabase.getTransactionDispatcher(): CoroutineDispatcher {
    // A separate key and the transaction executor keep this dispatcher apart from the query
    // dispatcher's cache entry.
    return backingFieldMap.getOrPut("TransactionDispatcher") {
        transactionExecutor.asCoroutineDispatcher()
    } as CoroutineDispatcher
}

/** The receiver form of [parseObjectList] that the DTO deserializers call. */
@JvmName("parseObjectListOf")
fun <T> JsonObject.parseObjectList(key: String, classOfT: Class<T>): List<T> = parseObjectList(this, key, classOfT)
