package unnamed

class EnabledWifiPolicyProvider(private val dependencyProvider: DependencyProvider) : () -> Any {
    /**
     * Each call builds a fresh holder, default true, backed by UsbTetheringSetter.
     */
    override fun invoke(): Any = PolicyValueHolder(
        defaultValue = true,
        policyFunction = UsbTetheringSetter(dependencyProvider),
    )
}
