package unnamed

import android.os.Build

/** Runtime flags read once at start: the platform API level the app runs on. */
object BuildFlags {
    val level: Int = Build.VERSION.SDK_INT
}
