package unnamed

class EnabledKnoxAppFeatureProvider(private val dependencyProvider: DependencyProvider) :
    () -> Any {
    /**
     * Each call builds a fresh holder, default true, backed by WiFiRestrictionFunction.
     */
    override fun invoke(): Any = PolicyValueHolder(
        defaultValue = true,
        policyFunction = WiFiRestrictionFunction(dependencyProvider),
    )
}
