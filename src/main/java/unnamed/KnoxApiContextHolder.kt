package unnamed

import android.content.Context

/**
 * Holds a Context. The empty companion lets extension members be declared on the class itself.
 */
class KnoxApiContextHolder(
    val context: Context
) {
    companion object
}
