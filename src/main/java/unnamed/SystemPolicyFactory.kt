package unnamed

object SystemPolicyFactory : () -> PrivilegeRequirement {
    /**
     * Requires system management mode and sets no minimum API level.
     */
    override fun invoke() = PrivilegeRequirement(mgmtMode = ManagementMode.SYSTEM)
}
