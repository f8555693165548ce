/*
 * Builds a privilege requirement for owner mode, with the Lollipop MR1 version code as the API
 * argument.
 */
package unnamed

import android.os.Build

object OutgoingBeamPolicyFactory : () -> PrivilegeRequirement {

    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            ManagementMode.OWNER,
            Build.VERSION_CODES.LOLLIPOP_MR1,
        )
    }
}
