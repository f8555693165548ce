package unnamed

/**
 * Targets device owner and corporate profile owner modes, since API 24.
 */
val OwnerProfileConfigFactory: () -> Any = {
    PrivilegeRequirement(
        targetModes = listOf(
            ManagementMode.DEVICE_OWNER,
            ManagementMode.CORPORATE_PROFILE_OWNER,
        ),
        sinceAndroidApiLevel = 24,
    )
}
