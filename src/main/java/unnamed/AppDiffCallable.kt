package unnamed

import java.util.concurrent.Callable
import kotlinx.coroutines.runBlocking

class AppDiffCallable(

    private val appChangeDetector: AppChangeDetector,
    private val previouslyInstalledApps: List<ApplicationEntity>,
    private val currentlyInstalledApps: List<PackageInformation>,
    private val includeUnchanged: Boolean,

) : Callable<List<AppDiffResult>> {
    @Throws(InterruptedException::class)
    override fun call(): List<AppDiffResult> {
        // runBlocking holds the calling thread until detection ends, so call this off the main
        // thread. Interrupting that thread raises InterruptedException.
        return runBlocking {
            appChangeDetector.detectChangedApps(previouslyInstalledApps, currentlyInstalledApps, includeUnchanged)
        }
    }
}
