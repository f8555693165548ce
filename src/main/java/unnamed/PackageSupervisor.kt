package unnamed

/**
 * Installs and removes packages through one device API (Android Enterprise PackageInstaller, Knox,
 * Zebra, or the hidden PackageManager calls); the factory picks the supervisor for a strategy.
 */
interface PackageSupervisor {

    suspend fun installPackage(packageName: String, apkPath: String, force: Boolean, ignoreValidation: Boolean)

    suspend fun uninstallPackage(packageName: String, retry: Boolean, ignoreValidation: Boolean)

    /** Installs an app that is already on the device into the container (no APK). */
    fun installPackageContainer(packageName: String, container: Boolean)

    suspend fun uninstallLatestUpdate(packageName: String)
}
