package unnamed

class DisabledKnoxFeatureProvider(private val dependencyProvider: DependencyProvider) : () -> Any {
    /**
     * Each call builds a fresh holder that defaults to false.
     */
    override fun invoke(): Any = PolicyValueHolder(
        defaultValue = false,
        policyFunction = DeveloperModeRestrictionFunction(dependencyProvider),
    )
}
