package unnamed

import kotlinx.coroutines.CoroutineScope

// Coroutine block that reloads the installed apps and yields the loaded result.
internal fun InstalledAppsSyncUseCase.refreshInstalledApps(
    isNeedApproveRequestSend: Boolean
): suspend CoroutineScope.() -> Any? = {
    installedAppsProvider.loadInstalledApps(isNeedApproveRequestSend)
}
