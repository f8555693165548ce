/*
 * Wraps one comparison of installed-app lists in a Callable so that it can run on an executor.
 * call hands the earlier list, the current list and includeUnchanged to computeChangedApps and
 * returns its list.
 */
package unnamed

import java.util.concurrent.Callable
import ru.nortezo.mcc.applications.model.ChangedApp
import ru.nortezo.mcc.applications.model.InstalledApp

class AppDiffCallable(

    private val appChangeDetector: AppChangeDetector,
    private val previouslyInstalledApps: List<InstalledApp>?,
    private val currentlyInstalledApps: List<InstalledApp>,
    private val includeUnchanged: Boolean,

) : Callable<List<ChangedApp>> {
    @Throws(InterruptedException::class)
    override fun call(): List<ChangedApp> {
        // A null earlier list is turned into an empty list before the comparison.
        return computeChangedApps(previouslyInstalledApps.orEmpty(), currentlyInstalledApps, includeUnchanged)
    }
}
