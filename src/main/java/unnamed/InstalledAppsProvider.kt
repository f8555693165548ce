package unnamed

import ru.nortezo.mcc.applications.model.InstalledApp

/**
 * Возвращает список установленных приложений.
 */
interface InstalledAppsProvider {
    /**
     * Default argument: useCache is true when the caller passes only container.
     */
    suspend fun loadInstalledApps(container: Boolean, useCache: Boolean = true): List<InstalledApp>
}
