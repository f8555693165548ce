package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Holds the navigator of the kiosk root screen (set on each resume, removed on pause). Router
 * commands run on the main thread; those that come while no navigator is set wait for it.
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

    fun removeNavigator() {
        navigator = null
    }

    fun execute(command: (ScreenLockNavigator) -> Unit) {
        mainHandler.post {
            navigator?.let(command) ?: pending.add(command)
        }
    }
}
