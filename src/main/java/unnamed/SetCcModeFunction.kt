package unnamed

/**
 * Функция, переключающая режим Common Criteria через AdvancedRestrictionPolicy Knox.
 */
class SetCcModeFunction(private val receiver: DeviceManagerHolder) : (Boolean, Boolean) -> Unit {

    /**
     * Ignores previousValue; no-op if knoxManager() or its policy is null.
     */
    override fun invoke(value: Boolean, previousValue: Boolean) {
        receiver.getEnterpriseKnoxManager()?.advancedRestrictionPolicy?.setCCMode(value)
    }
}
