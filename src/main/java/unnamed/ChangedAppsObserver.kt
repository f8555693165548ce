package unnamed

import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.applications.model.ChangedApp

class ChangedAppsObserver(
    val parent: ChangedAppsHandler,
    val apps: List<ChangedApp>
) : ListConsumer<List<*>> {

    @Throws(InterruptedException::class)
    override fun onListReceived(list: List<*>) {
        // Only an empty list triggers deletion; each app's coroutine blocks this thread until
        // done.
        if (list.isEmpty()) {
            apps.forEach { app ->
                runBlocking(block = AppDeletionCoroutine(parent, app, null))
            }
        }
    }
}
