package unnamed

/** The 'Modify System Settings' permission the provisioning needs (WriteSettingsPermissionChecker). */
interface SystemSettingsPermissionPolicy {
    fun hasWriteSettingsPermission(): Boolean

    suspend fun ensureWriteSettingsPermission()
}
