package unnamed

/**
 * Admin mode requirement, applicable from Android API level 24 onward.
 */
val AdminConfigFactory: () -> Any = {
    PrivilegeRequirement(
        ManagementMode.ADMIN,
        sinceAndroidApiLevel = 24,
    )
}
