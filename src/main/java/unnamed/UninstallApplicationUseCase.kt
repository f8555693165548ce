package unnamed

interface UninstallApplicationUseCase {
    suspend fun uninstall(uid: String, container: Boolean)
}
