/*
 * Requires Knox management mode, with a predicate built by wrapping the source factory in
 * ToggleForwarder.
 */
package unnamed

class KnoxHandlerPolicyProvider(private val source: PolicyHandlerFactory) : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(ManagementMode.KNOX, predicate = ToggleForwarder(source))
}
