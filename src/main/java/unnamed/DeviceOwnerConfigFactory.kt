package unnamed

/**
 * Device owner mode requirement, from Android API level 21 onward.
 */
val DeviceOwnerConfigFactory: () -> Any = {
    PrivilegeRequirement(ManagementMode.DEVICE_OWNER, sinceAndroidApiLevel = 21)
}
