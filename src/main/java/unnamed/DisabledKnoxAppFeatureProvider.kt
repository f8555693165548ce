package unnamed

class DisabledKnoxAppFeatureProvider(private val dependencyProvider: DependencyProvider) :
    () -> Any {
    /**
     * Each call builds a fresh holder. The default here is true.
     */
    override fun invoke(): Any = PolicyValueHolder(
        defaultValue = true,
        policyFunction = LockScreenViewShortcutsFunction(dependencyProvider),
    )
}
