/*
 * Requires device-owner mode, paired with the LOLLIPOP version code.
 */
package unnamed

import android.os.Build

object DeviceOwnerRequirementProvider : () -> PrivilegeRequirement {
    override fun invoke() =
        PrivilegeRequirement(ManagementMode.DEVICE_OWNER, Build.VERSION_CODES.LOLLIPOP)
}
