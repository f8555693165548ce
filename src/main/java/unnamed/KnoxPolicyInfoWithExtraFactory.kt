/*
 * Supplies a Knox-mode privilege requirement whose predicate is a ToggleFlagFunction built over
 * the given policy handler factory.
 */
package unnamed

class KnoxPolicyInfoWithExtraFactory(
    private val policyProvider: PolicyHandlerFactory,
) : () -> PrivilegeRequirement {

    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            ManagementMode.KNOX,
            predicate = ToggleFlagFunction(policyProvider)
        )
    }
}
