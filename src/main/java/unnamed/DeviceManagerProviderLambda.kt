package unnamed

internal class DeviceManagerProviderLambda(
    private val passed: DependencyProvider
) : () -> ValueSetting<List<String>> {

    /**
     * Each call builds a new setting and applier, defaulting to an empty list.
     */
    override fun invoke(): ValueSetting<List<String>> {
        val applier = IncomingCallRestrictionApplier(passed)
        return ValueSetting(
            default = emptyList(),
            applier = applier,
        )
    }
}
