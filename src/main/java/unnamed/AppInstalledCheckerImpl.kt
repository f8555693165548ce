package unnamed

class AppInstalledCheckerImpl(
    val appInfoProvider: CachedAppInfoProvider,
) : CheckAppIsSystemUseCase {
    /**
     * Any exception from the provider makes this report false.
     */
    override fun isAppInstalled(uid: String): Boolean =
        runCatching {
            appInfoProvider.isSystemApp(uid)
        }.getOrDefault(false)
}
