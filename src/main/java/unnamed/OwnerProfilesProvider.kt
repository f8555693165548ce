/*
 * Requires device-owner or corporate-profile-owner mode, paired with the JELLY_BEAN_MR2 version
 * code.
 */
package unnamed

import android.os.Build

object OwnerProfilesProvider : () -> PrivilegeRequirement {
    override fun invoke() =
        PrivilegeRequirement(
            listOf(ManagementMode.DEVICE_OWNER, ManagementMode.CORPORATE_PROFILE_OWNER),
            Build.VERSION_CODES.JELLY_BEAN_MR2
        )
}
