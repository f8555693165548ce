/*
 * Fetches the permissions granted to an app and turns any failure from the permission supervisor
 * into a logged empty list.
 */
package unnamed

public class GetGrantedPermissionsUseCaseImpl(
    private val appPermissionSupervisorFactory: AppPermissionSupervisorFactory,
) : GetGrantedPermissionsUseCase {

    override fun getGrantedPermissions(uid: String, container: Boolean): List<String> {
        Logger.getInstance().debug(LOG_TAG, "[execute] uid=$uid, container=$container")
        // A fresh supervisor is taken from the factory on each call.
        val appSupervisor = appPermissionSupervisorFactory.get()

        // Only the supervisor query is guarded, so an exception from the factory still reaches the
        // caller.
        return runCatching { appSupervisor.getGrantedPermissions(uid, container) }
            .onFailure { throwable ->
                Logger.getInstance()
                    .debug(LOG_TAG, "[execute] failed to get granted permissions for app $uid, $throwable")
            }
            .getOrDefault(listOf())
    }

    companion object {
        private const val LOG_TAG = "GetGrantedPermissionsUseCaseImpl"
    }
}
