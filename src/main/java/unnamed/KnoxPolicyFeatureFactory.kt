/*
 * Each call builds a KNOX PrivilegeRequirement whose predicate is a BooleanSettingSetter wrapping
 * the policy factory.
 */
package unnamed

internal class KnoxPolicyFeatureFactory(
    private val policy: PolicyHandlerFactory
) : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            privilege = ManagementMode.KNOX,
            predicate = BooleanSettingSetter(policy)
        )
    }
}
