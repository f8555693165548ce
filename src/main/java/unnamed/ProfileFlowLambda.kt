/*
 * Each call returns a new requirement whose predicate is a new ActivationCallback bound to the
 * owner.
 */
package unnamed

class ProfileFlowLambda(private val owner: CommonRestrictionsPreconditions) :
    () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(predicate = ActivationCallback(owner))
}
