/*
 * Supplies a privilege requirement listing device owner and corporate profile owner modes, with
 * sinceAndroidApiLevel set to TIRAMISU.
 */
package unnamed

import android.os.Build

object DeviceOwnerAndCorporateConfigProvider :
    () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(
            listOf(ManagementMode.DEVICE_OWNER, ManagementMode.CORPORATE_PROFILE_OWNER),
            sinceAndroidApiLevel = Build.VERSION_CODES.TIRAMISU,
        )
}
