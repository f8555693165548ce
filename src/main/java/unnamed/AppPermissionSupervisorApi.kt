package unnamed

/**
 * Reads and grants an app's runtime permissions through one API (owner: [MarshmallowAppPermissionSupervisor], Knox:
 * [AppPermissionSupervisor], none: [DefaultAppPermissionSupervisor]).
 */
interface AppPermissionSupervisorApi {
    fun getGrantedPermissions(uid: String, container: Boolean): List<String>

    fun grantPermission(permission: String, uid: String, container: Boolean)

    fun getDeclaredPermissions(uid: String, container: Boolean): List<String>
}
