/*
 * Holds a Gson instance that is built only on the first read of gsonLazy.value.
 */
package unnamed

import com.google.gson.Gson

class GsonHolder {

    val gsonLazy = lazy { Gson() }
}
