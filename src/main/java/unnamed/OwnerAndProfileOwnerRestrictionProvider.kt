/*
 * Supplies a privilege requirement that device owner or corporate profile owner mode satisfies,
 * from Lollipop (API 21) onward, through a shared instance.
 */
package unnamed

import android.os.Build

class OwnerAndProfileOwnerRestrictionProvider : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(
            privileges = listOf(
                ManagementMode.DEVICE_OWNER,
                ManagementMode.CORPORATE_PROFILE_OWNER
            ),
            sinceAndroidApiLevel = Build.VERSION_CODES.LOLLIPOP
        )

    companion object {
        val instance = OwnerAndProfileOwnerRestrictionProvider()
    }
}
