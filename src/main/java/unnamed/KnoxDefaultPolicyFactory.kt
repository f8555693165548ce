/*
 * Supplies a Knox mode requirement, leaving every other field defaulted.
 */
package unnamed

object KnoxDefaultPolicyFactory : () -> PrivilegeRequirement {
    override fun invoke() = PrivilegeRequirement(privilege = ManagementMode.KNOX)
}
