/*
 * Grants an installed app every permission it declares, plus those it already holds, and does
 * nothing for apps that are not installed. Each grant is tried on its own, and failures are logged
 * and swallowed, so one refused permission does not stop the rest.
 */
package unnamed

class GrantDeclaredPermissionsForAppUseCaseImpl(
    private val checkIsAppInstalledUseCase: CheckIsAppInstalledUseCase,
    private val getDeclaredPermissionsUseCase: FileLister,
    private val getGrantedPermissionsUseCase: GetGrantedPermissionsUseCase,
    private val grantPermissionUseCase: GrantPermissionUseCase
): GrantDeclaredPermissionsForAppUseCase {

    override suspend fun grantDeclaredPermissions(uid: String, container: Boolean) {
        Logger.debug(TAG, "[execute] uid=$uid, container=$container")
        if (!checkIsAppInstalledUseCase.execute(uid, container)) {
            Logger.debug(TAG, "[execute] application $uid is not installed, aborting")
            return
        }
        // The union yields a set, so a permission that is both declared and granted is granted
        // only once.
        val declaredPermissions = getDeclaredPermissionsUseCase.list(
            uid,
            container
        ) union getGrantedPermissionsUseCase.getGrantedPermissions(
            uid,
            container
        )
        declaredPermissions.forEach { permission ->
            try {
                grantPermissionUseCase.grantPermission(uid, permission, container)
                Logger.debug(TAG, "[execute] permission $permission successfully granted for app $uid")
            } catch (e: Throwable) {
                Logger.debug(TAG, "[execute] failed to grant permission $permission for app $uid")
            }
        }
    }

    companion object {
        private const val TAG = "GrantDeclaredPermissionsForAppUseCaseImpl"
    }
}
