/*
 * Builds a Knox-mode privilege requirement whose check is an OnToggleLambda over the provider.
 */
package unnamed

class KnoxPolicyFactory7(
    private val provider: KnoxPolicyProvider,
) : (() -> PrivilegeRequirement) {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(
        privilege = ManagementMode.KNOX,
        predicate = OnToggleLambda(provider),
    )
}
