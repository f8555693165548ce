/*
 * Supplies a Knox privilege requirement whose predicate is a KnoxControlToggleLambda built from
 * the given factory.
 */
package unnamed

class KnoxDetailedRestrictionProvider(
    private val restrictionSource: PolicyHandlerFactory,
) : () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(
            privilege = ManagementMode.KNOX,
            predicate = KnoxControlToggleLambda(restrictionSource)
        )
}
