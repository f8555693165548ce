/*
 * Each call builds a new PrivilegeRequirement for KNOX mode, with a ScanStateLambda over host as
 * its predicate.
 */
package unnamed

class KnoxPolicyItemFactory(
	val host: KnoxPolicyProvider,
) : Function0<PrivilegeRequirement> {
    override fun invoke(): PrivilegeRequirement = PrivilegeRequirement(
                privilege = ManagementMode.KNOX,
                predicate = ScanStateLambda(host),
            )
}
