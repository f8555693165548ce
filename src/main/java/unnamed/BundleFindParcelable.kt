package unnamed

import android.os.Bundle
import kotlin.reflect.KClass

/**
 * The first value of this bundle that is an instance of [type], or null when none is.
 */
@Suppress("DEPRECATION")
fun <T : Any> Bundle.findParcelable(type: KClass<T>): T? =
    keySet().firstNotNullOfOrNull { key -> get(key)?.takeIf { type.isInstance(it) }?.let { type.java.cast(it) } }
