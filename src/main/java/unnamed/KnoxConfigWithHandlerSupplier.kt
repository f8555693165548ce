/*
 * Supplies a Knox mode requirement whose predicate is a BooleanStateSetter bound to the handler
 * factory.
 */
package unnamed

internal class KnoxConfigWithHandlerSupplier(
    private val owner: PolicyHandlerFactory
) : () -> PrivilegeRequirement {

    override fun invoke(): PrivilegeRequirement {
        return PrivilegeRequirement(
            privilege = ManagementMode.KNOX,
            predicate = BooleanStateSetter(owner)
        )
    }
}
