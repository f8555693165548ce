package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Holds the navigator of the kiosk root screen (set on each resume). Router commands run on the
 * main thread; those that come before a navigator is set wait for it.
 */
class ScreenNavigatorHolder {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var navigator: ScreenLockNavigator? = null
    private val pending = ArrayList<(ScreenLockNavigator) -> Unit>()

    fun setNavigator(navigator: ScreenLockNavigator) {
        this.navigator = navigator
        pending.forEach { it(navigator) }
        pending.clear()
    }

    fun execute(command: (ScreenLockNavigator) -> Unit) {
        mainHandler.post {
            navigator?.let(command) ?: pending.add(command)
        }
    }
}
