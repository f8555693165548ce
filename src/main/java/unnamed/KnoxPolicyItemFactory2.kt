/*
 * Builds a Knox privilege requirement whose predicate is an EnabledStateLambda bound to the owner.
 */
package unnamed

class KnoxPolicyItemFactory2(private val owner: KnoxPolicyProvider) : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(
            privilege = ManagementMode.KNOX,
            predicate = EnabledStateLambda(owner)
        )
}
