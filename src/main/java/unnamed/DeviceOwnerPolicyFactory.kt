package unnamed

object DeviceOwnerPolicyFactory : () -> PrivilegeRequirement {
    /**
     * Requires device owner mode on API 21 or higher.
     */
    override fun invoke() = PrivilegeRequirement(mgmtMode = ManagementMode.DEVICE_OWNER, minAndroidApi = 21)
}
