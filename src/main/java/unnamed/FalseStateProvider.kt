package unnamed

internal class FalseStateProvider(
    private val provider: MonitorPolicyProvider,
) : () -> PolicyValueHolder<Boolean> {
    /**
     * Default value is false, paired with a DisallowEmbeddedBrowsersRef bound to provider.
     */
    override fun invoke(): PolicyValueHolder<Boolean> {
        return PolicyValueHolder(false, DisallowEmbeddedBrowsersRef(provider))
    }
}
