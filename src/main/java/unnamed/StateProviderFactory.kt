package unnamed

class StateProviderFactory(private val owner: DeviceManagerHolder)
    : Function0<ValueSetting<List<Any>>> {
    /**
     * Each call builds a new setting that starts from an empty list, with updates handled by
     * SmsExceptionPatternsUpdater.
     */
    override fun invoke(): ValueSetting<List<Any>> =
        ValueSetting(
            emptyList(),
            SmsExceptionPatternsUpdater(owner))
}
