/*
 * Builds a requirement for Knox management mode whose predicate is a StartScanLambda over the Knox
 * policy provider.
 */
package unnamed

class KnoxStatusProvider(private val knoxPolicyProvider: KnoxPolicyProvider) :
        Function0<PrivilegeRequirement> {

    override fun invoke() = PrivilegeRequirement(
            ManagementMode.KNOX,
            predicate = StartScanLambda(knoxPolicyProvider),
    )
}
