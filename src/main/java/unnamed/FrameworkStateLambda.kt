/*
 * Builds a Knox-mode privilege requirement whose predicate is a lookup over the given provider.
 */
package unnamed

class FrameworkStateLambda(val source: KnoxPolicyProvider) : Function0<PrivilegeRequirement> {
    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(ManagementMode.KNOX, predicate = ProviderLookup(source))
    }
}
