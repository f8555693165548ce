/*
 * Supplies a fixed requirement: profile-owner management mode paired with the Android N version
 * code.
 */
package unnamed

import android.os.Build

internal class ProfileOwnerInfoProvider : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(ManagementMode.PROFILE_OWNER, Build.VERSION_CODES.N)
    }
}
