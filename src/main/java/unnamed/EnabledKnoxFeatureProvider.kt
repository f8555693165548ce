package unnamed

class EnabledKnoxFeatureProvider(private val dependencyProvider: DependencyProvider) : () -> Any {
    /**
     * Each call builds a fresh holder, default true, backed by SettingsChangesFunction.
     */
    override fun invoke(): Any = PolicyValueHolder(
        defaultValue = true,
        policyFunction = SettingsChangesFunction(dependencyProvider),
    )
}
