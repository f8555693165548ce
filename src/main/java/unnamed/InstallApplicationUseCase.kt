package unnamed

interface InstallApplicationUseCase {
    suspend fun install(uid: String, apkPath: String, container: Boolean, tryAllApi: Boolean)
}
