/*
 * Converts a flat JSON object to a PersistableBundle and back, and formats bundles for logs.
 * bundleFromJson parses the JSON through Gson into a map and stores each entry with a
 * type-specific put, handing non-empty lists to bundlePutList.
 */
package ru.nortezo.mcc.admin.data.util

import android.os.Build
import android.os.PersistableBundle

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun bundleFromJson(json: String): PersistableBundle {
    val type = object : TypeToken<HashMap<String, Any>>() {}.type
    val map = Gson().fromJson<HashMap<String, Any>>(json, type)
    val bundle = PersistableBundle()

    map.keys.forEach { key ->
        val value = map[key]
        // Gson reads untyped numbers as Double, so 5 is stored as Int 5 and 2.7 as 2. Empty lists
        // become empty String arrays, and null values or nested objects throw.
        when (value) {
            is Boolean -> {
                // putBoolean does not exist on API < 22
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                    bundle.putBoolean(key, value)
            }
            is Int -> bundle.putInt(key, value)
            is Double -> bundle.putInt(key, value.toInt())
            is String -> bundle.putString(key, value)
            is List<*> -> if (value.isNotEmpty()) bundle.bundlePutList(key, value)
                         else bundle.putStringArray(key, emptyArray<String>())
            else -> throw IllegalArgumentException("Invalid entry: ${key} -> ${value?.javaClass}")
        }
    }

    return bundle
}

fun PersistableBundle.bundlePutList(key: String, value: List<*>) {
    // The array type follows the first element and every other element is cast to it, so a mixed
    // list throws ClassCastException. A first element of any other type stores nothing.
    when (value[0]) {
        is Boolean -> {
            // putBoolean does not exist on API < 22
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                putBooleanArray(key, BooleanArray(value.size) { idx -> value[idx] as Boolean })
        }
        is Int ->
            putIntArray(key, IntArray(value.size) { idx -> value[idx] as Int })
        is Double ->
            putIntArray(key, IntArray(value.size) { idx -> (value[idx] as Double).toInt() })
        is String ->
            putStringArray(key, Array<String>(value.size) { idx -> value[idx] as String })
    }
}

fun bundleToJson(bundle: PersistableBundle): String {
    val map = HashMap<String, Any>()
    // Null values are skipped, so their keys do not appear in the JSON.
    bundle.keySet().forEach { key ->
        map[key] = bundle[key] ?: return@forEach
    }
    return Gson().toJson(map)
}

/**
 * Возвращает строковое представление [PersistableBundle]
 */
fun PersistableBundle?.toContentString() = when {
    // Arrays go through contentToString so that their elements are shown instead of an object
    // identity.
    this == null -> "null"
    else -> keySet().joinToString(prefix = "[", postfix = "]", separator = ", ") { key -> when (val value = get(key)) {
            is BooleanArray -> "$key=${value.contentToString()}"
            is IntArray -> "$key=${value.contentToString()}"
            is Array<*> -> "$key=${value.contentToString()}"
            else -> "$key=$value"
        }
    }
}
