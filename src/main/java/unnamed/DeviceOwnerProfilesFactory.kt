package unnamed

object DeviceOwnerProfilesFactory : () -> PrivilegeRequirement {
    /**
     * Allows DEVICE_OWNER or CORPORATE_PROFILE_OWNER profiles, with minApiLevel 33.
     */
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(
        allowedProfiles = listOf(
            ManagementMode.DEVICE_OWNER,
            ManagementMode.CORPORATE_PROFILE_OWNER
        ),
        minApiLevel = 33
    )
}
