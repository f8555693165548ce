/*
 * Exposes Bluetooth tethering on the holder's restriction policy as a callback that takes two
 * booleans.
 */
package unnamed

/**
 * Ссылка на метод класса [DeviceManagerHolder].
 */
class BluetoothTetheringFunction(private val receiver: DeviceManagerHolder) :
    Function2<Boolean, Boolean, Unit> {

    /**
     * Value passes through unchanged, and nothing happens when the manager or its restriction
     * policy is null.
     */
    override fun invoke(value: Boolean, flag: Boolean) {
        (receiver as DeviceManagerHolder)
            .getEnterpriseDeviceManager()
            ?.restrictionPolicy
            ?.setBluetoothTethering(value)
    }
}
