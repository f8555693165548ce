/*
 * Supplies a privilege requirement for owner management mode from Android O (API 26) onward,
 * through a shared instance.
 */
package unnamed

import android.os.Build

class OwnerRestrictionProvider : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(
            privilege = ManagementMode.OWNER,
            sinceAndroidApiLevel = Build.VERSION_CODES.O
        )

    companion object {
        val instance = OwnerRestrictionProvider()
    }
}
