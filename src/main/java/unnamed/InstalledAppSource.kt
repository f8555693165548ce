package unnamed

import ru.nortezo.mcc.applications.model.InstalledApp

/**
 * Looks up an installed app through the app info provider.
 */
internal class InstalledAppSource(
    private val appInfoProvider: CachedAppInfoProvider,
) : GetInstalledAppUseCase {
    /**
     * Delegates straight to the provider, passing the container flag through, and may return null.
     */
    override suspend fun execute(packageName: String, container: Boolean): InstalledApp? =
        appInfoProvider.getAppInfo(packageName, container)
}
