package unnamed

/**
 * Supplies a bare Knox privilege requirement, with only the mode given.
 */
internal object KnoxStandardSpecProvider : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(privilege = ManagementMode.KNOX)
    }
}
