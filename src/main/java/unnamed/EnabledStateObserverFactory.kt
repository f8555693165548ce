package unnamed

class EnabledStateObserverFactory(
    private val repository: DeviceManagerHolder
) : () -> BooleanValuePair {

    /**
     * Each call builds a new pair that marks outgoing SMS as required.
     */
    override fun invoke(): BooleanValuePair {
        return BooleanValuePair(
            isRequired = true,
            policy = AllowOutgoingSmsRef(repository)
        )
    }
}
