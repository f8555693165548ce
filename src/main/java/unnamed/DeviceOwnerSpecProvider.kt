/*
 * Supplies the device-owner privilege requirement, which applies from Android O (API level 26)
 * onward.
 */
package unnamed

import android.os.Build

internal object DeviceOwnerSpecProvider : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            privilege = ManagementMode.DEVICE_OWNER,
            sinceAndroidApiLevel = Build.VERSION_CODES.O
        )
    }
}
