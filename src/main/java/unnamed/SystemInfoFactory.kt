package unnamed

/**
 * Information about permissions required to use platform API
 */
object SystemInfoFactory : () -> PrivilegeRequirement {
    /**
     * System mode sets no minimum SDK here and leaves the default.
     */
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(
        ManagementMode.SYSTEM
    )
}
