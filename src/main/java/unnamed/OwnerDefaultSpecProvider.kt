package unnamed

/**
 * Supplies an owner-mode privilege requirement, passing only the mode, positionally.
 */
internal object OwnerDefaultSpecProvider : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(ManagementMode.OWNER)
    }
}
