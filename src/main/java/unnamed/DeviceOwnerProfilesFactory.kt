/*
 * Each call returns a new requirement naming device-owner and corporate profile-owner modes, with
 * sinceAndroidApiLevel 33.
 */
package unnamed

object DeviceOwnerProfilesFactory : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(
        privileges = listOf(
            ManagementMode.DEVICE_OWNER,
            ManagementMode.CORPORATE_PROFILE_OWNER
        ),
        sinceAndroidApiLevel = 33
    )
}
