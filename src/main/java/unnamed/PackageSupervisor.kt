package unnamed

/**
 * Installs and removes packages through one device API (Android Enterprise PackageInstaller, Knox,
 * Zebra, or the hidden PackageManager calls); the factory picks the supervisor for a strategy.
 */
interface PackageSupervisor {

    suspend fun installPackage(packageName: String, apkPath: String, container: Boolean, allowUserAction: Boolean = false)

    suspend fun uninstallPackage(packageName: String, container: Boolean, allowUserAction: Boolean = false)

    /** Installs an app that is already on the device into the container (no APK). */
    fun installPackageContainer(packageName: String, container: Boolean)

    suspend fun uninstallLatestUpdate(packageName: String)
}
