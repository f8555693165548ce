package unnamed

import android.content.Context

/**
 * The module that hands the application context to the components built on it.
 */
interface ContextModule2 {
    fun getContext(): Context
}
