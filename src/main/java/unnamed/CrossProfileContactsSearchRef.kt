/*
 * Adapts a two-Boolean callback to ManagedPolicyProvider's cross-profile contacts search setting,
 * ignoring the second argument.
 */
package unnamed

class CrossProfileContactsSearchRef(private val receiver: ManagedPolicyProvider) :
    (Boolean, Boolean) -> Unit {
    override fun invoke(
        p1: Boolean,
        p2: Boolean
    ) {
        ManagedPolicyProvider.applyCrossProfileContactsSearchDisabled(receiver, p1)
    }
}
