/*
 * A no-op permission supervisor: every call only writes a debug log, both queries return an empty
 * list for any uid or system flag, and a grant changes nothing.
 */
package unnamed

class DefaultAppPermissionSupervisor : DefaultPermissionSupervisor {
    companion object {
        private const val TAG = "DefaultAppPermissionSupervisor"
    }

    override fun getDeclaredPermissions(uid: String, systemApp: Boolean): List<String> {
        AppLogger.debug(TAG, "[getDeclaredPermissions] skip get permissions")
        return emptyList()
    }

    /**
     * Nothing is granted, so a later getGrantedPermissions call still returns an empty list.
     */
    override fun grantPermission(permission: String, uid: String, systemApp: Boolean) {
        AppLogger.debug(TAG, "[grantPermission] skip grant permissions")
    }

    override fun getGrantedPermissions(uid: String, systemApp: Boolean): List<String> {
        AppLogger.debug(TAG, "[getGrantedPermissions] skip get permissions")
        return emptyList()
    }
}
