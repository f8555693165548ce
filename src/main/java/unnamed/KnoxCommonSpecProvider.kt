package unnamed

/**
 * Supplies a Knox privilege requirement, leaving the API level argument unset.
 */
internal object KnoxCommonSpecProvider : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(privilege = ManagementMode.KNOX)
    }
}
