package unnamed

/** Precondition for factory reset from API 21. */
object DeviceOwnerProvider2 : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.DEVICE_OWNER, sinceAndroidApiLevel = 21)
}
