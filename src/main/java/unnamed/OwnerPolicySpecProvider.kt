package unnamed

import android.os.Build

/**
 * Supplies the owner-mode privilege requirement, which applies from Android O (API level 26)
 * onward.
 */
internal object OwnerPolicySpecProvider : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            privilege = ManagementMode.OWNER,
            sinceAndroidApiLevel = Build.VERSION_CODES.O
        )
    }
}
