/*
 * Requires OWNER mode, paired with the N version code.
 */
package unnamed

import android.os.Build

object OwnerFlagProvider : () -> PrivilegeRequirement {
    override fun invoke() =
        PrivilegeRequirement(ManagementMode.OWNER, Build.VERSION_CODES.N)
}
