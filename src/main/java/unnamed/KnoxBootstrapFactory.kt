/*
 * Builds the privilege requirement for the KNOX management mode, gated by
 * KnoxContainerSupportedPredicate over the given provider.
 */
package unnamed

internal class KnoxBootstrapFactory(private val owner: KnoxPolicyProvider) : () -> PrivilegeRequirement {

    override operator fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(ManagementMode.KNOX, predicate = KnoxContainerSupportedPredicate(owner))
    }
}
