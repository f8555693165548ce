/*
 * Parses a JSON array of strings into a Set using Gson and a generic type token.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class StringSetParser {
    fun parseStringSet(src: String): Set<String> {
        val type = object : TypeToken<Set<String>>() {}.type
        return Gson().fromJson(src, type)
    }
}
