package unnamed

/**
 * The local path of the APK at a URL of the MDM server, downloaded (or resumed) when not cached.
 */
interface RetrieveApkUseCase {
    suspend fun retrieveApk(url: String, callback: () -> Unit): String
}
