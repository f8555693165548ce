/*
 * Loads installed apps from either the cached provider or a fresh one from the factory. Any
 * failure becomes an empty list, so callers cannot tell an error from having no apps.
 */
package unnamed

import ru.nortezo.mcc.applications.model.InstalledApp

class InstalledAppsProviderImpl(
    private val appInfoProviderFactory: AppInfoProviderFactory,
    private val cachedAppInfoProvider: CachedAppInfoProvider
): InstalledAppsProvider {
    override suspend fun loadInstalledApps(container: Boolean, useCache: Boolean): List<InstalledApp> {
        val appsProvider = if (useCache) cachedAppInfoProvider else appInfoProviderFactory.get()
        return try {
            appsProvider.getApps(container)
        } catch (e: Throwable) {
            listOf()
        }
    }
}
