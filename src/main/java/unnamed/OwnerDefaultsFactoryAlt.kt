/*
 * Builds the same owner-mode, Lollipop-onward requirement as OwnerDefaultsFactory, a new instance
 * per invoke.
 */
package unnamed

import android.os.Build

object OwnerDefaultsFactoryAlt : () -> PrivilegeRequirement {
    override fun invoke() = PrivilegeRequirement(
        privilege = ManagementMode.OWNER,
        sinceAndroidApiLevel = Build.VERSION_CODES.LOLLIPOP,
    )
}
