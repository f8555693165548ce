package unnamed

import android.app.PendingIntent
import android.os.Build

/**
 * Flags for the app's PendingIntents: the latest extras replace the earlier ones, and the intent is
 * immutable where Android knows the flag.
 */
object IntentFlags {

    fun flags(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        else PendingIntent.FLAG_UPDATE_CURRENT

    fun pendingFlags(): Int = flags()

    fun pendingIntentFlags(): Int = flags()
}
