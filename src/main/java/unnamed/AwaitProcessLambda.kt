package unnamed

import kotlinx.coroutines.CoroutineScope
import ru.nortezo.mcc.applications.model.InstalledApp

internal class AwaitProcessLambda(
    private val holder: InstalledAppsChangeObserver
) : suspend (CoroutineScope) -> List<InstalledApp> {

    override suspend fun invoke(scope: CoroutineScope): List<InstalledApp> {
        // Loads the container's apps from the provider itself, not from the cache.
        return holder.installedAppsProvider.loadInstalledApps(container = true, useCache = false)
    }
}
