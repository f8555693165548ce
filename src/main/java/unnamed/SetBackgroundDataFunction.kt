/*
 * Passes enable unchanged to the restriction policy's background-data setting and ignores
 * prevNormalMode. Nothing happens when the device manager or its policy is null.
 */
package unnamed

/**
 * Функция для включения / отключения фоновых данных
 */
class SetBackgroundDataFunction(private val helper: DeviceManagerHolder) : (Boolean, Boolean) -> Unit {

    override fun invoke(enable: Boolean, prevNormalMode: Boolean) {
        helper.getEnterpriseDeviceManager()?.restrictionPolicy?.setBackgroundData(enable)
    }
}
