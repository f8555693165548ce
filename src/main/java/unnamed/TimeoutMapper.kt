/*
 * Maps a value by type: 0 wraps a ContainerAppChange in an ActionObservable of an AppChangeAction,
 * and any other type ignores the value and returns a timer of the listener's delayMillis.
 */
package unnamed

import java.util.concurrent.TimeUnit

class TimeoutMapper(private val listener: AppEventsListener, private val type: Int) : Mapper {

    // type selects which mapping this instance performs
    override fun apply(value: Any?): Any? {
        return when (type) {
            0 -> {
                val appChange = value as ContainerAppChange
                ActionObservable(AppChangeAction(appChange, listener, 1))
            }
            else -> Observable3.timer(
                listener.delayMillis,
                TimeUnit.MILLISECONDS
            )
        }
    }
}
