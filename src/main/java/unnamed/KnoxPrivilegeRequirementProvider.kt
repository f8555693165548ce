/*
 * Builds a requirement for the KNOX management mode whose predicate is a ContainerAuthToggle
 * wrapping the owner.
 */
package unnamed

class KnoxPrivilegeRequirementProvider(
    private val owner: KnoxPolicyProvider,
) : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            privilege = ManagementMode.KNOX,
            predicate = ContainerAuthToggle(owner),
        )
    }
}
