package unnamed

class EmptyListStateFactory(private val host: BaseSettingsHelper) : () -> ValueSetting<List<Any>> {

    /**
     * Each call returns a new setting that starts as an empty list.
     */
    override fun invoke(): ValueSetting<List<Any>> =
        ValueSetting(emptyList(), ListValueBinding(host))
}
