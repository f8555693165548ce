package unnamed

/** The installed apps kept in memory; the refresh calls reload them from the provider. */
interface CachedAppInfoProvider : DefaultAppInfoProvider {
    suspend fun refreshApps(priority: Boolean)

    suspend fun refreshApp(packageName: String, priority: Boolean): Boolean
}
