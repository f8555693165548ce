/*
 * Declares that the policy requires the Knox privilege.
 */
package unnamed

object KnoxRestrictionProvider : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(Privilege.KNOX)
}
