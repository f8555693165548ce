/*
 * Supplies a privilege requirement for device owner mode with sinceAndroidApiLevel set to P.
 */
package unnamed

import android.os.Build

object DeviceOwnerConfigProvider :
    () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(ManagementMode.DEVICE_OWNER, sinceAndroidApiLevel = Build.VERSION_CODES.P)
}
