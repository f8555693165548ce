package unnamed

/** True when the user manages the app (its app rule waits in the user-managed apps store). */
interface CheckIsUserManagedAppUseCase {
    suspend fun isUserManaged(uid: String, container: Boolean): Boolean
}
