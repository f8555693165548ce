package unnamed

/** Precondition for SMS from API 21. */
object DeviceOwnerPolicyProvider : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.DEVICE_OWNER, sinceAndroidApiLevel = 21)
}
