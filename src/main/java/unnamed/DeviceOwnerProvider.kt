/*
 * Supplies the device owner privilege requirement, applicable from Android 6.0 (API level M) on.
 */
package unnamed

import android.os.Build

object DeviceOwnerProvider : (() -> PrivilegeRequirement?) {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(sinceAndroidApiLevel = Build.VERSION_CODES.M, privilege = ManagementMode.DEVICE_OWNER)
    }
}
