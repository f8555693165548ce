/*
 * Static wrapper that stores a binder, which may be null, in the bundle under key.
 */
package unnamed

import android.os.Bundle
import android.os.IBinder

internal object BundleBinderUtils {
    @JvmStatic
    fun putBinder(
        bundle: Bundle,
        key: String,
        binder: IBinder?
    ) {
        bundle.putBinder(key, binder)
    }
}
