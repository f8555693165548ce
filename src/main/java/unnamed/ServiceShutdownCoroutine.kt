/*
 * Loads installed apps from packageInfoRepositoryProvider with adaptForExport and
 * excludeAodkAndIinit both set.
 */
package unnamed

suspend fun ServiceShutdownCoroutine.getInstalledApps() =
    packageInfoRepositoryProvider.loadInstalledApps(adaptForExport = true, excludeAodkAndIinit = true)
