package unnamed

class StateProviderFactory(private val owner: DeviceManagerHolder)
    : Function0<ValueSetting<String>> {
    /**
     * Each call builds a new ValueSetting from an empty list and an updater bound to the owner.
     */
    override fun invoke(): ValueSetting<String> =
        ValueSetting(
            emptyList(),
            SmsExceptionPatternsUpdater(owner))
}
