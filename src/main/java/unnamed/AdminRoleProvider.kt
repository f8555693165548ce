package unnamed

/**
 * Every call returns a new PolicyItem in ADMIN management mode.
 */
object AdminRoleProvider : () -> PolicyItem {
    override fun invoke(): PolicyItem {
        return PolicyItem(ManagementMode.ADMIN)
    }
}
