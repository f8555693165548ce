package unnamed

import android.content.Context
import androidx.core.content.ContextCompat

/** Colour resources resolved against a context's theme. */
object ColorResolver {
    fun resolveColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
