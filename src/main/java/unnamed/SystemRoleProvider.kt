package unnamed

/**
 * Every call returns a new PolicyItem in SYSTEM management mode.
 */
object SystemRoleProvider : () -> PolicyItem {
    override fun invoke(): PolicyItem {
        return PolicyItem(ManagementMode.SYSTEM)
    }
}
