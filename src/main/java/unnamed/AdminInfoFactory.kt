package unnamed

import android.os.Build

/**
 * Information about permissions required to use DeviceAdmin API
 */
object AdminInfoFactory : () -> PrivilegeRequirement {
    /**
     * Admin mode needs API 24 (Android N) or later.
     */
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(
        ManagementMode.ADMIN,
        sinceAndroidApiLevel = Build.VERSION_CODES.N
    )
}
