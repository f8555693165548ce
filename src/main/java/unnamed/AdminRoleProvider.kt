package unnamed

/**
 * Every call returns a new PrivilegeRequirement in ADMIN management mode.
 */
object AdminRoleProvider : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(ManagementMode.ADMIN)
    }
}
