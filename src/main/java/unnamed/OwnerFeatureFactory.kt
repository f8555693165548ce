/*
 * Builds an OWNER-mode PrivilegeRequirement with sinceAndroidApiLevel set to
 * Build.VERSION_CODES.S, which is Android 12.
 */
package unnamed

import android.os.Build

internal object OwnerFeatureFactory : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            privilege = ManagementMode.OWNER,
            sinceAndroidApiLevel = Build.VERSION_CODES.S
        )
    }
}
