/*
 * Each call builds a new Knox-mode privilege requirement whose predicate forwards to the owner.
 */
package unnamed

class KnoxPollerFactory(private val owner: KnoxPolicyProvider) : () -> PrivilegeRequirement {

    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            privilege = ManagementMode.KNOX,
            predicate = ForwardingLambda(owner)
        )
    }
}
