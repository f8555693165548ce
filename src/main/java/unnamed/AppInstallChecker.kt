/*
 * Reports whether a package is installed by looking up its info in the cached provider.
 */
package unnamed

class AppInstallChecker(val appInfoProvider: CachedAppInfoProvider) :
    CheckIsAppInstalledUseCase {

    override suspend fun execute(packageName: String, allowSystem: Boolean): Boolean {
        // A thrown exception and a null result both count as not installed.
        return kotlin.runCatching {
            appInfoProvider.getAppInfo(packageName, allowSystem)
        }.getOrNull() != null
    }
}
