/*
 * Builds, on each call, a KNOX privilege requirement whose predicate wraps the injected policy
 * source.
 */
package unnamed

class KnoxConfigProvider(private val settingsSource: KnoxPolicyProvider) :
    () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(
            privilege = ManagementMode.KNOX,
            predicate = HostStateLambda(settingsSource),
        )
}
