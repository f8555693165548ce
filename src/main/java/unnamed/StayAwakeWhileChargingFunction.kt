package unnamed

import com.samsung.android.knox.custom.CustomDeviceManager

/**
 * Функция, включающая режим Stay Awake While Charging через CustomDeviceManager Knox.
 */
class StayAwakeWhileChargingFunction(private val receiver: DeviceManagerHolder) : (Boolean, Boolean) -> Unit {

    override fun invoke(value: Boolean, previousValue: Boolean) {
        // receiver and previousValue are unused; calls the CustomDeviceManager singleton directly.
        CustomDeviceManager.getInstance().settingsManager.setStayAwakeState(value)
    }
}
