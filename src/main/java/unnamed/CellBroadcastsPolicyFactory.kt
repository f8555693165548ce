/*
 * Builds a privilege requirement that accepts device owner or corporate profile owner mode, with
 * the Lollipop version code as the API argument.
 */
package unnamed

import android.os.Build

object CellBroadcastsPolicyFactory : () -> PrivilegeRequirement {

    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            listOf(
                ManagementMode.DEVICE_OWNER,
                ManagementMode.CORPORATE_PROFILE_OWNER,
            ),
            Build.VERSION_CODES.LOLLIPOP,
        )
    }
}
