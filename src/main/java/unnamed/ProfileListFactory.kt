package unnamed

class ProfileListFactory(private val dependencyProvider: DependencyProvider) : () -> ValueSetting<*> {
    override fun invoke(): ValueSetting<*> {
        // Each call builds a new setting that starts with an empty list.
        return ValueSetting(emptyList(), AddOutgoingCallExceptionPattern(dependencyProvider))
    }
}
