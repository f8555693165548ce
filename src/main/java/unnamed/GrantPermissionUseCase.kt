package unnamed

/** Grants one runtime permission to an app (implemented by [GrantPermissionUseCaseImpl]). */
interface GrantPermissionUseCase {
    fun grantPermission(uid: String, permission: String, container: Boolean)
}
