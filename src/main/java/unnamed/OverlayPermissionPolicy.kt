package unnamed

/** The 'Overlay' permission the provisioning needs (OverlayPermissionChecker): asked on the gray screen when missing. */
interface OverlayPermissionPolicy {
    suspend fun requestPermission()

    fun hasOverlayPermission(): Boolean
}
