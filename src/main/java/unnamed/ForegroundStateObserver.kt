/*
 * Copies a lifecycle owner's started state into the shared ForegroundState flag, which is true
 * from ON_START until ON_STOP.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ForegroundStateObserver(
    private val state: ForegroundState
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Other events, including ON_RESUME and ON_PAUSE, leave the flag unchanged, so it stays
        // true while a started owner is paused.
        when (event) {
            Lifecycle.Event.ON_START -> state.isForeground = true
            Lifecycle.Event.ON_STOP -> state.isForeground = false
            else -> {}
        }
    }
}
