package unnamed

/**
 * Supplies a Knox privilege requirement without setting a minimum Android API level.
 */
internal object KnoxBaseSpecProvider : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(privilege = ManagementMode.KNOX)
    }
}
