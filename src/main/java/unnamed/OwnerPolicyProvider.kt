/*
 * Requires owner management mode, starting at Android API level P, which is 28.
 */
package unnamed

import android.os.Build

object OwnerPolicyProvider : () -> PrivilegeRequirement {

    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            privilege = ManagementMode.OWNER,
            sinceAndroidApiLevel = Build.VERSION_CODES.P
        )
    }
}
