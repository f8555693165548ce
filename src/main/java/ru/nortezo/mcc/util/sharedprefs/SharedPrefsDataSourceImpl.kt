/*
 * Keeps typed values in an Android SharedPreferences through AppUtils helpers, sharing one Gson
 * instance with them for non-primitive types. Writes through commit end with commit() on the
 * helper's result, while put ends with apply(). Lists are stored as a single JSON string and
 * getList parses that string back, one element at a time. The getIfExist variants check contains
 * first, so an absent key gives null rather than a default.
 */
package ru.nortezo.mcc.util.sharedprefs

import android.content.SharedPreferences
import com.google.gson.Gson
import kotlin.reflect.KClass
import com.google.gson.JsonParser
import unnamed.AppUtils

open class SharedPrefsDataSourceImpl(private val prefs: SharedPreferences) :
    SharedPrefsDataSource {

    private val gson = Gson()

    override fun <T : Any> commit(name: String, value: T) {
        AppUtils.putAnyValue(prefs, name, value, gson).commit()
    }

    /**
     * Serialises the list with a separate Gson and commits the JSON text as a String value, the
     * same format getList reads.
     */
    fun <T : Any> commitList(name: String, value: List<T>) {
        commit(name, Gson().toJson(value))
    }

    override fun delete(name: String) {
        AppUtils.removePref(prefs, name)
    }

    override fun <T : Any> get(name: String, defaultValue: T): T =
        AppUtils.getAnyValue(prefs, name, defaultValue, gson) as T

    override fun <T : Any> getIfExist(name: String, defaultValue: T): T? {
        return if (hasKey(name)) get(name, defaultValue)
        else null
    }

    override fun <T : Any> getIfExist(name: String, clazz: KClass<T>): T? {
        if (!hasKey(name)) return null
        // Int, Long, Float, String and Boolean are read through AppUtils with a zero-like default,
        // for example Long::class uses 0L; any other class goes to the Gson branch below.
        val default = when (clazz) {
            Int::class -> 0
            Long::class -> 0L
            Float::class -> 0F
            String::class -> ""
            Boolean::class -> false
            else -> null
        }
        return if (default == null) {
            // Используем gson, предполагаем что в SP лежит только String =(
            prefs.getString(name, null)?.let { gson.fromJson(it, clazz.java) } as T?
        } else {
            AppUtils.getAnyValue(prefs, name, default, gson) as T
        }
    }

    override fun <T : Any> getList(name: String, classOfT: Class<T>): List<T> {
        // "undefined" is a sentinel default, so a missing key, an empty string and a blank string
        // all give an empty list.
        val json = get(name, "undefined")

        return if (json.isNullOrBlank() || json == "undefined") {
            emptyList()
        } else {
            // The stored text must be a JSON array, otherwise asJsonArray throws; each element is
            // converted with classOfT on its own.
            JsonParser.parseString(json).asJsonArray.map { item ->
                gson.fromJson(item, classOfT)
            }
        }
    }


    override fun hasKey(name: String): Boolean {
        return prefs.contains(name)
    }

    override fun <T : Any> put(name: String, value: T) {
        AppUtils.putAnyValue(prefs, name, value, gson).apply()
    }

    override fun <T : Any> putList(name: String, value: List<T>) {
        put(name, Gson().toJson(value))
    }

    /**
     * A null value removes the key instead of storing anything.
     */
    override fun <T : Any> putOrDelete(name: String, value: T?) {
        if (value != null) put(name, value)
        else delete(name)
    }

    companion object
}
