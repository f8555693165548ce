/*
 * Each call builds a requirement for KNOX management mode whose predicate is a
 * ContainerAuthToggleAlt over the given provider.
 */
package unnamed

class KnoxMenuItemLambda(private val provider: KnoxPolicyProvider) : Function0<PrivilegeRequirement> {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(ManagementMode.KNOX, predicate = ContainerAuthToggleAlt(provider))
    }
}
