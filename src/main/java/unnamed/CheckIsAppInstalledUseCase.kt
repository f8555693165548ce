package unnamed

/** True when the app with the uid (package name) is installed, on the device or in the container. */
interface CheckIsAppInstalledUseCase {
    suspend fun execute(uid: String, container: Boolean): Boolean
}
