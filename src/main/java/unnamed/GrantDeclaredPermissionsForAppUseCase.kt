package unnamed

/** Grants an installed app the permissions it declares (implemented by [GrantDeclaredPermissionsForAppUseCaseImpl]). */
interface GrantDeclaredPermissionsForAppUseCase {
    suspend fun grantDeclaredPermissions(uid: String, container: Boolean)
}
