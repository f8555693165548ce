/*
 * Static helpers for JSON reads, string building, zero checks and copying leading entries of a
 * fixed ids array.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import kotlin.jvm.internal.Intrinsics
import org.conscrypt.OpenSSLProvider

object SharedHelpers {
    val ids = intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19)

    fun getJsonString(json: JsonObject, key: String, message: String): String {
        val element = json.getRequiredElement(key)
        return element.getAsString()
    }

    fun concatWithInt(prefix: String, number: Int, suffix: String): String {
        return prefix + number + suffix
    }

    fun concatWithFragment(prefix: String, fragment: Fragment, suffix: String): String {
        return prefix + fragment + suffix
    }

    /**
     * Puts both pairs into the provider, key1 first, and returns a new empty builder.
     */
    fun putPairs(provider: OpenSSLProvider, key1: String, value1: String, key2: String, value2: String): StringBuilder {
        provider.put(key1, value1)
        provider.put(key2, value2)
        return StringBuilder()
    }

    /**
     * Throws only when pass is zero; any other value returns at once.
     */
    fun throwNullPointer(pass: Int, message: String) {
        if (pass == 0) {
            val exception = NullPointerException(Intrinsics.l(message))
            Intrinsics.o(exception, Intrinsics::class.java.name)
            throw exception
        } else {
            return
        }
    }

    fun requireNonNullArg(pass: Int, message: String) {
        if (pass == 0) {
            throw NullPointerException(message)
        } else {
            return
        }
    }

    /**
     * A zero mask throws; otherwise returns whether mask equals value, so (3, 3) gives true.
     */
    fun equalsNonNull(mask: Int, value: Int): Boolean {
        if (mask == 0) {
            throw NullPointerException()
        }
        return mask == value
    }

    /**
     * Zero throws; any other handle comes back one lower, so 5 gives 4.
     */
    fun decrementChecked(handle: Int): Int {
        if (handle == 0) {
            throw NullPointerException()
        }
        return handle - 1
    }

    /**
     * 1 maps to OK, 2 to WARN_USER, any other state to the text null.
     */
    fun statusName(state: Int): String {
        if (state == 1) {
            return "OK"
        }
        if (state == 2) {
            return "WARN_USER"
        }
        return "null"
    }

    /**
     * Copies the first count ids into a new array, so 3 gives [1, 2, 3]; a count above 19 makes
     * copyInto throw.
     */
    fun copyPrefix(count: Int): IntArray {
        val slice = IntArray(count)
        return ids.copyInto(slice, 0, 0, count)
    }
}
