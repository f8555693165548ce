/*
 * Only when the emitted list is empty, deletes each held app through the parent in turn, blocking
 * the calling thread on every suspend delete.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.applications.model.ChangedApp

class ChangedAppsObserver(
    val parent: ChangedAppsHandler,
    val apps: List<ChangedApp>
) : Consumer<List<*>> {

    @Throws(InterruptedException::class)
    override fun accept(list: List<*>) {
        if (list.isEmpty()) {
            apps.forEach { app ->
                runBlocking { parent.delete(app) }
            }
        }
    }
}
