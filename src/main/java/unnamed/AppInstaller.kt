package unnamed

/** Installs and removes the user-managed apps (the user's own choice on the apps screen). */
interface AppInstaller {

    suspend fun installApp(uid: String, apkPath: String)

    suspend fun uninstallApp(uid: String)
}
