/*
 * Builds a privilege requirement that accepts only profile owner mode, with the Lollipop version
 * code as the API argument.
 */
package unnamed

import android.os.Build

object CrossProfileCallerIdPolicyFactory : () -> PrivilegeRequirement {

    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            listOf(ManagementMode.PROFILE_OWNER),
            Build.VERSION_CODES.LOLLIPOP,
        )
    }
}
