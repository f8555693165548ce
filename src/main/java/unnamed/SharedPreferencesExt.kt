package unnamed

import android.content.SharedPreferences
import com.google.gson.Gson

/** Extension forms of [AppUtils.putAnyValue], [AppUtils.getAnyValue] and [AppUtils.removePref]. */
fun SharedPreferences.putAnyValue(key: String, value: Any, gson: Gson): SharedPreferences.Editor {
    val edit = edit()
    when (value) {
        is Boolean -> edit.putBoolean(key, value)
        is Int -> edit.putInt(key, value)
        is Long -> edit.putLong(key, value)
        is Float -> edit.putFloat(key, value)
        is String -> edit.putString(key, value)
        else -> edit.putString(key, gson.toJson(value))
    }
    return edit
}

fun SharedPreferences.getAnyValue(name: String, defValue: Any, gson: Gson): Any =
    when (defValue) {
        is Boolean -> getBoolean(name, defValue)
        is Int -> getInt(name, defValue)
        is Long -> getLong(name, defValue)
        is Float -> getFloat(name, defValue)
        is String -> getString(name, defValue) as Any
        else -> getString(name, null)?.let { gson.fromJson(it, defValue::class.java) } ?: defValue
    }

fun SharedPreferences.removePref(name: String) {
    edit().remove(name).apply()
}
