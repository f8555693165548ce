package unnamed

class ProfileListFactory(private val dependencyProvider: KnoxPolicyManager) : () -> ListValueSetting<*> {
    override fun invoke(): ListValueSetting<*> {
        // Each call builds a new setting that starts with an empty list.
        return ListValueSetting(emptyList(), ProfileListSource(dependencyProvider))
    }
}
