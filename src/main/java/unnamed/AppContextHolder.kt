package unnamed

import android.content.Context

/**
 * This class stores the context in order to use it later in other classes.
 */
class AppContextHolder(val context: Context) {
    /**
     * An empty companion lets extensions be declared on AppContextHolder.Companion.
     */
    companion object
}
