package unnamed

/**
 * Registers the installed apps with the server (implemented by [AppListRegistrar]).
 */
interface MonitorPolicy {
    suspend fun registerInstalledApps(forceRegister: Boolean)
}
