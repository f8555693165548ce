package unnamed

import android.os.Build

/**
 * Information about permissions required to use DeviceOwner API
 */
object DeviceOwnerInfoFactory: () -> PrivilegeRequirement {
    /**
     * Device owner mode needs API 28 (Android P) or later.
     */
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(
        ManagementMode.DEVICE_OWNER,
        sinceAndroidApiLevel = Build.VERSION_CODES.P
    )
}
