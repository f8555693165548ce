/*
 * Exposes Bundle's putSize and putSizeF as static methods that store a possibly null size under
 * the given key.
 */
package unnamed

import android.os.Bundle
import android.util.Size
import android.util.SizeF

object BundleSizeHelper {
    @JvmStatic
    fun putSize(bundle: Bundle, key: String, value: Size?): Unit {
        bundle.putSize(key, value)
    }

    @JvmStatic
    fun putSizeF(bundle: Bundle, key: String, value: SizeF?): Unit {
        bundle.putSizeF(key, value)
    }
}
