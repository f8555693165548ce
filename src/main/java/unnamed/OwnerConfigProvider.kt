/*
 * Supplies a privilege requirement for owner mode with sinceAndroidApiLevel set to N.
 */
package unnamed

import android.os.Build

object OwnerConfigProvider :
    () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(ManagementMode.OWNER, sinceAndroidApiLevel = Build.VERSION_CODES.N)
}
