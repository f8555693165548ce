package unnamed

/**
 * Either device owner or corporate profile owner qualifies, from API 26.
 */
public object DeviceOwnerConfigApi26 : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(
        privileges = listOf(ManagementMode.DEVICE_OWNER, ManagementMode.CORPORATE_PROFILE_OWNER),
        sinceAndroidApiLevel = 26
    )
}
