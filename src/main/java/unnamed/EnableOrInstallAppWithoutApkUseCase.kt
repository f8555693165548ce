package unnamed

/** Enables an app that is installed, else installs it from what the device already holds (no APK). */
interface EnableOrInstallAppWithoutApkUseCase {
    suspend fun execute(uid: String, container: Boolean)
}
