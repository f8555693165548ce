/*
 * Reads and writes Monitor settings in the "monitor_config" shared preferences file, choosing
 * between device protected and credential protected storage. Each call checks the empty flag of
 * the file storage state provider; on Android N or later, when that flag is set, the device
 * protected context replaces the normal one. Values are handled by their runtime type: byte arrays
 * are stored as "!"-joined decimal strings, and arrays and lists as string sets, so their order
 * and duplicates are lost. putLong2 writes synchronously to either storage or to both, depending
 * on the platform and the storage state.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import ru.nortezo.mcc.App

/**
 * Config repository stores key-value pair for Monitor config.
 *
 * In addition, this repository switches to device protected storage
 * depending on the file storage state.
 */
internal object MonitorConfigStore {

    private const val TAG = "ConfigRepository"

    /**
     * Get config value of arbitrary primitive type.
     *
     * @param key key
     *
     * @param defaultValue default value
     */
    fun <T : Any> get(key: String, defaultValue: T, fromDeviceStorage: Boolean): T {
        // Unlike put, get also chooses device storage when fromDeviceStorage is true, even if the
        // storage state is not empty.
        val needDeviceStorage = AppComponentHolder.instance
            .getNetworkComponent().fileStorageStateProvider.empty

        val context = App.context.let {
            // Below N there is no device protected storage, so the ordinary context is used
            // whatever the flags say.
            if ((needDeviceStorage || fromDeviceStorage) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                it.createDeviceProtectedStorageContext() else it
        }

        val sharedPreferences = context.getSharedPreferences("monitor_config", Context.MODE_PRIVATE)

        // The default's runtime type selects the branch, and the result is cast to T without a
        // check; for example, get(key, 0L, false) reads through getLong. A Byte is stored as an
        // Int and narrowed back.
        return when (defaultValue) {
            is String -> sharedPreferences.getString(key, defaultValue)!!
            is Boolean -> sharedPreferences.getBoolean(key, defaultValue)
            is Int -> sharedPreferences.getInt(key, defaultValue)
            is Long -> sharedPreferences.getLong(key, defaultValue)
            is Float -> sharedPreferences.getFloat(key, defaultValue)
            is Byte -> sharedPreferences.getInt(key, defaultValue.toInt()).toByte()
            is ByteArray -> {
                val encoded = sharedPreferences.getString(key, "")
                // A missing or empty stored string returns the caller's default rather than an
                // empty array.
                if (encoded.isNullOrEmpty()) {
                    defaultValue
                } else {
                    decodeBytes(encoded)
                }
            }
            is Set<*> -> sharedPreferences.getStringSet(key, defaultValue as Set<String>)!!
            is Array<*> -> sharedPreferences.getStringSet(key, (defaultValue as Array<String>).toSet())!!.toTypedArray()
            is List<*> -> sharedPreferences.getStringSet(key, (defaultValue as List<String>).toSet())!!.toList()
            else -> throw IllegalArgumentException("Unsupported type: ${defaultValue.javaClass}")
        } as T
    }

    /**
     * Set config value of arbitrary primitive type.
     *
     * @param key key
     *
     * @param value value
     */
    fun <T : Any> put(key: String, value: T) {
        val isEmptyStorage = AppComponentHolder.instance
            .getNetworkComponent().fileStorageStateProvider.empty

        val context = App.context.let {
            if (isEmptyStorage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                it.createDeviceProtectedStorageContext() else it
        }

        val sharedPreferences = context.getSharedPreferences("monitor_config", Context.MODE_PRIVATE)

        // Each branch returns its Editor, so the single apply() at the end saves asynchronously;
        // an unsupported type throws before anything is written.
        when (value) {
            is String -> sharedPreferences.edit().putString(key, value)
            is Boolean -> sharedPreferences.edit().putBoolean(key, value)
            is Int -> sharedPreferences.edit().putInt(key, value)
            is Long -> sharedPreferences.edit().putLong(key, value)
            is Float -> sharedPreferences.edit().putFloat(key, value)
            is Byte -> sharedPreferences.edit().putInt(key, value.toInt())
            is ByteArray -> {
                sharedPreferences.edit().putString(key, encodeBytes(value))
            }
            is Set<*> -> sharedPreferences.edit().putStringSet(key, value as Set<String>)
            is Array<*> -> sharedPreferences.edit().putStringSet(key, (value as Array<String>).toSet())
            is List<*> -> sharedPreferences.edit().putStringSet(key, (value as List<String>).toSet())
            else -> throw IllegalArgumentException("Unsupported type: ${value.javaClass}")
        }.apply()
    }

    /**
     * Writes a long value synchronously to device protected storage (on N and above)
     * and, unless the file storage state is empty, to credential protected storage too.
     *
     * @param key key
     *
     * @param l new value
     */
    fun putLong2(key: String, l: Long) {
        // On N and later, the value is committed synchronously to device protected storage, which
        // stays readable before the user unlocks the device.
        val de = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
        if (de) {
            App.context
                .createDeviceProtectedStorageContext().getSharedPreferences("monitor_config", Context.MODE_PRIVATE)
                .edit()
                .putLong(key, l)
                .commit()
        }
        // The credential protected copy is written only when the storage state is not empty, so
        // below N with an empty state nothing is written.
        val ce = !AppComponentHolder.instance.getNetworkComponent().fileStorageStateProvider.empty
        if (ce) {
            App.context
                .getSharedPreferences("monitor_config", Context.MODE_PRIVATE)
                .edit()
                .putLong(key, l)
                .commit()
        }
    }

    /**
     * Reverses encodeBytes by splitting on "!" and parsing each piece as a signed decimal byte;
     * for example, "-1!0!127" gives -1, 0 and 127. Null or empty input, or any piece that is not a
     * number in -128..127, gives an empty array.
     */
    fun decodeBytes(encoded: String?): ByteArray {
        if (TextUtils.isEmpty(encoded)) return ByteArray(0)
        try {
            val splits = encoded!!.split("!").toTypedArray()
            val result = ByteArray(splits.size)
            for (i in splits.indices) {
                val `val` = splits[i]
                result[i] = `val`.toByte()
            }
            return result
        } catch (e: NumberFormatException) {
            Logger.error(TAG, "[decodeBytes] Failed to decode [$encoded]: $e")
        }

        return ByteArray(0)
    }

    private fun encodeBytes(value: ByteArray): String {
        // An empty array is stored as an empty string, which get treats as missing.
        if (value.isEmpty()) return ""
        val sb = StringBuilder()
        for (b in value) {
            sb.append(b.toString())
            sb.append("!")
        }
        // Every byte is followed by "!", so the last separator is removed; for example, bytes 5
        // and -3 become "5!-3".
        return sb.deleteCharAt(sb.length - 1).toString()
    }
}
