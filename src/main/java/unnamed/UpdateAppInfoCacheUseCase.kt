package unnamed

/** Refreshes the app info cache (UpdateAllAppsInfoTask). */
interface UpdateAppInfoCacheUseCase {
    suspend fun execute()
}
