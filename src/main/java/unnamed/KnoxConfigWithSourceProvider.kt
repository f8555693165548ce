/*
 * Supplies a KNOX privilege requirement whose predicate is a PolicyFlagForwarder wrapping source.
 */
package unnamed

class KnoxConfigWithSourceProvider(private val source: PolicyHandlerFactory) :
    () -> PrivilegeRequirement {
    override fun invoke(): PrivilegeRequirement =
        PrivilegeRequirement(ManagementMode.KNOX, predicate = PolicyFlagForwarder(source))
}
