package unnamed

object OwnerPolicyFactory : () -> PrivilegeRequirement {
    /**
     * Requires owner mode, and only from API 33 onward.
     */
    override fun invoke() = PrivilegeRequirement(mgmtMode = ManagementMode.OWNER, minAndroidApi = 33)
}
