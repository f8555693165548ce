/*
 * Each call builds a new KNOX privilege requirement, checked by SupervisorRefreshLambda.
 */
package unnamed

internal class KnoxContainerStateFactory(private val viewModel: KnoxPolicyProvider) : () -> PrivilegeRequirement {

	override fun invoke() =
		PrivilegeRequirement(
			privilege = ManagementMode.KNOX,
			predicate = SupervisorRefreshLambda(viewModel),
		)
}
