/*
 * Grants one permission to an app through a supervisor fetched from the factory on every call.
 */
package unnamed

class GrantPermissionUseCaseImpl(private val appPermissionSupervisorFactory: AppPermissionSupervisorFactory) : GrantPermissionUseCase {
    companion object {
        private const val TAG = "GrantPermissionUseCaseImpl"
    }

    override fun grantPermission(uid: String, permission: String, container: Boolean) {
        AppLog.debug(TAG, "[execute] permission=$permission, uid=$uid, container=$container")
        val supervisor = appPermissionSupervisorFactory.get()
        // The supervisor takes permission before uid, the reverse of this method's parameter
        // order.
        supervisor.grantPermission(permission, uid, container)
    }
}
