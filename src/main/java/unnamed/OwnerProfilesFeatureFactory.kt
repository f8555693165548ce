/*
 * Each call builds a PrivilegeRequirement carrying two modes, DEVICE_OWNER and
 * CORPORATE_PROFILE_OWNER, with sinceAndroidApiLevel set to TIRAMISU, which is Android 13.
 */
package unnamed

import android.os.Build

internal object OwnerProfilesFeatureFactory : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            privileges = listOf(
                ManagementMode.DEVICE_OWNER,
                ManagementMode.CORPORATE_PROFILE_OWNER
            ),
            sinceAndroidApiLevel = Build.VERSION_CODES.TIRAMISU
        )
    }
}
