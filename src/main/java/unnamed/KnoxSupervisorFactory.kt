/*
 * Each call creates a PrivilegeRequirement for KNOX mode whose predicate is a ReadinessFunction
 * over the policy provider.
 */
package unnamed

class KnoxSupervisorFactory(
    private val knoxPolicyProvider: KnoxPolicyProvider
) : () -> PrivilegeRequirement {

    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            ManagementMode.KNOX,
            predicate = ReadinessFunction(knoxPolicyProvider),
        )
    }
}
