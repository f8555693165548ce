package unnamed

import android.content.Context

/**
 * Holds the given context and has no other members.
 */
class ContextHolder(private val context: Context)
