/*
 * Reports whether a uid names a system package; any exception from the provider yields false.
 */
package unnamed

class AppInstalledCheckerImpl(
    val appInfoProvider: AppInfoProvider,
) : CheckAppIsSystemUseCase {
    override fun isSystem(uid: String): Boolean =
        runCatching {
            appInfoProvider.isSystemPackage(uid)
        }.getOrDefault(false)
}
