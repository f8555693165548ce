package unnamed

import kotlinx.coroutines.CoroutineScope

internal class AwaitProcessLambda(
    private val holder: InstalledAppsChangeObserver
) : suspend (CoroutineScope) -> Collection<App> {

    override suspend fun invoke(scope: CoroutineScope): Collection<App> {
        // Loads installed apps, including hidden ones, with desireWait set to false.
        return holder.installedAppsProvider.loadInstalledApps(hiddenApps = true, desireWait = false)
    }
}
