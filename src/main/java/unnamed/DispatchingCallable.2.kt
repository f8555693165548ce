package unnamed

import java.util.concurrent.Callable

import kotlinx.coroutines.runBlocking

/**
 * The rest of DispatchingCallable (not built): the branch whose types are not in the build yet
 * (the changed-app listener). It moves back into the `when` of DispatchingCallable.kt when they
 * come in.
 */
class DispatchingCallable(
    private val receiver: Any?,
    private val argument: Any?,
    private val kind: Int
) : Callable<Any> {

    override fun call(): Any {
        return when (kind) {
            0 -> {
                val applicationBusEvent = receiver as ApplicationBusEvent
                val listener = argument as AppEventsListener
                val app = listener.buildChangedApp(applicationBusEvent)
                // The changed-app event is posted before the lock persistence below runs.
                listener.eventBus.post(ChangedAppBusEvent(app))
                // runBlocking holds the calling thread until PersistLockCoroutine completes.
                runBlocking(block = PersistLockCoroutine(listener, applicationBusEvent, null))
                Unit
            }
            else -> Unit
        }
    }
}
