/*
 * A Callable that posts a ChangedAppBusEvent for the app when fetchState reports a change or the
 * caller has already flagged a status change. Otherwise it only logs a skip.
 */
package unnamed

import java.util.concurrent.Callable
import kotlinx.coroutines.runBlocking

class AppChangeEventCallable (
    private val applicationBusEvent: ContainerAppChange,
    private val isAppStatusChanged: Boolean,
    private val appEventsListener: AppEventsListener
) : Callable<Any> {
    override fun call(): Any =
        if (runBlocking { fetchState(appEventsListener, applicationBusEvent) } || isAppStatusChanged) {
            val changedApp = appEventsListener.createChangedApp(applicationBusEvent)
            appEventsListener.eventBus.post(ChangedAppBusEvent(changedApp))
            Unit
        } else {
            Logger.instance.debug(
                "AppEventsListener",
                "skip updating app: ${applicationBusEvent.uid}, status not changed",
            )
        }
}
