package unnamed

/**
 * Every call returns a new PrivilegeRequirement in SYSTEM management mode.
 */
object SystemRoleProvider : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(ManagementMode.SYSTEM)
    }
}
