/*
 * A factory that gives a KNOX-mode privilege requirement whose predicate is a ScreenLockLambda
 * over the same policy provider.
 */
package unnamed

class ContactsSharingPolicyFactory(
    private val policyProvider: KnoxPolicyProvider
) : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement {
    	return PrivilegeRequirement(
            ManagementMode.KNOX,
            predicate = ScreenLockLambda(policyProvider),
        )
    }
}
