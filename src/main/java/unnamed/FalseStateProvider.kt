/*
 * Supplies a policy holder with value false, paired with a DisallowEmbeddedBrowsersRef over the
 * given provider.
 */
package unnamed

internal class FalseStateProvider(
    private val provider: ManagedPolicyProvider,
) : () -> PolicyValueHolder<Boolean> {
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(false, DisallowEmbeddedBrowsersRef(provider))
    }
}
