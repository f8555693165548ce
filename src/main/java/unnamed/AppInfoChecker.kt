/*
 * Reports whether a package is installed by asking the provider the factory returns on each call.
 */
package unnamed

class AppInfoChecker(
    val appInfoProviderFactory: AppInfoProviderFactory,
) : AppInstalledCheckerFactory {
    override fun isAppPresent(packageName: String): Boolean = appInfoProviderFactory.get().isInstalled(packageName)
}
