package unnamed

/** Precondition for adjusting the volume from API 21. */
object DeviceOwnerConfigFactory : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.DEVICE_OWNER, sinceAndroidApiLevel = 21)
}
