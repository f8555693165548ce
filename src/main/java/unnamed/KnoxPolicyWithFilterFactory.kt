/*
 * Supplies a KNOX requirement whose predicate is a BooleanToggleFunction built over the injected
 * preconditions factory.
 */
package unnamed

class KnoxPolicyWithFilterFactory(
    private val preconditions: PolicyHandlerFactory
) : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
                ManagementMode.KNOX,
                predicate = BooleanToggleFunction(preconditions)
            )
    }
}
