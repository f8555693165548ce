package unnamed

import android.os.Build

/**
 * Owner mode with since set to Android N (API 24).
 */
object OwnerConfigProvider :
    () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(ManagementMode.OWNER, since = Build.VERSION_CODES.N)
}
