/*
 * Declares that the policy requires Knox management mode.
 */
package unnamed

object KnoxPolicyProvider6 : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(ManagementMode.KNOX)
}
