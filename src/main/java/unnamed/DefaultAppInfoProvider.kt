package unnamed

import ru.nortezo.mcc.applications.model.InstalledApp

/**
 * Answers about the apps one API sees (the package manager, or Knox): lists them and reads one.
 * The container flag picks the work profile or Knox container instead of the device.
 */
interface DefaultAppInfoProvider {
    fun isInstalled(uid: String): Boolean

    suspend fun getApps(container: Boolean): List<InstalledApp>

    suspend fun getAppInfo(packageName: String, container: Boolean): InstalledApp?

    fun hasAppInfo(packageName: String?): Boolean

    fun isAppEnabled(uid: String): Boolean
}
