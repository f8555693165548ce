/*
 * Builds a privilege requirement for Knox management mode, whose predicate is a
 * NetworkSourceLambda bound to the owner.
 */
package unnamed

class KnoxSourceLambda(private val owner: KnoxPolicyProvider) : Function0<PrivilegeRequirement> {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            ManagementMode.KNOX,
            predicate = NetworkSourceLambda(
                owner))
    }
}
