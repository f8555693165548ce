/*
 * Each call builds a new requirement that pairs the KNOX management mode with a service-state
 * check over the policy provider.
 */
package unnamed

internal class KnoxServiceFactory(
    private val knoxPolicyProvider: KnoxPolicyProvider,
) : () -> PrivilegeRequirement {

    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            privilege = ManagementMode.KNOX,
            predicate = ServiceStateCheck(knoxPolicyProvider),
        )
    }
}
