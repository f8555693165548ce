package unnamed

/**
 * Функция, отключающая передачу данных в роуминге через RoamingPolicy Knox.
 */
class SetRoamingDataDisabledFunction(private val receiver: DeviceManagerHolder) : (Boolean, Boolean) -> Unit {

    override fun invoke(value: Boolean, previousValue: Boolean) {
        // Inverted: value true disables roaming data, so setRoamingData gets false.
        receiver.enterpriseDeviceManager()?.roamingPolicy?.setRoamingData(!value)
    }
}
