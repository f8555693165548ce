/*
 * Each call yields a PrivilegeRequirement that asks for the KNOX management mode.
 */
package unnamed

object KnoxRestrictionFactory : () -> PrivilegeRequirement {
    override fun invoke() = PrivilegeRequirement(privilege = ManagementMode.KNOX)
}
