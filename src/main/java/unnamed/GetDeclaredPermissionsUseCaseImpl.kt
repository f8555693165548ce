/*
 * Returns the permissions an app declares, using a supervisor obtained from the factory on each
 * call. Failures inside getDeclaredPermissions are logged and become an empty list. An exception
 * from factory.get() happens outside runCatching and propagates.
 */
package unnamed

class GetDeclaredPermissionsUseCaseImpl(
    private val appPermissionSupervisorFactory: AppPermissionSupervisorFactory,
) : FileLister {
    override fun list(
        uid: String,
        container: Boolean,
    ): List<String> {
        Logger.debug(TAG, "[execute] uid=$uid, container=$container")

        val supervisor = appPermissionSupervisorFactory.get()
        return runCatching {
            supervisor.getDeclaredPermissions(uid, container)
        }.onFailure {
            Logger.debug(TAG, "[execute] failed to get declared permissions for app $uid, $it")
        }.getOrDefault(emptyList())
    }

    companion object {
        private const val TAG = "GetDeclaredPermissionsUseCaseImpl"
    }
}
