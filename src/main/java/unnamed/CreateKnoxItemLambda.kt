/*
 * Builds a Knox-mode privilege requirement checked by a ProcessStateLambda over the provider.
 */
package unnamed

class CreateKnoxItemLambda(private val viewModel: KnoxPolicyProvider) : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(
        ManagementMode.KNOX,
        predicate = ProcessStateLambda(viewModel))
}
