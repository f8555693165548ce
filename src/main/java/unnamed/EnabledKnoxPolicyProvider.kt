package unnamed

class EnabledKnoxPolicyProvider(private val dependencyProvider: DependencyProvider) : () -> Any {
    /**
     * Each call builds a fresh holder, default true, backed by BluetoothTetheringFunction.
     */
    override fun invoke(): Any = PolicyValueHolder(
        defaultValue = true,
        policyFunction = BluetoothTetheringFunction(dependencyProvider),
    )
}
