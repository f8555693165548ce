/*
 * Inverts the flag for the restriction policy, so true disallows Bluetooth and false allows it;
 * does nothing without a manager.
 */
package unnamed

internal class DisallowBluetoothFunction(private val receiver: DeviceManagerHolder)
    : (Boolean, Boolean) -> Unit {

    override fun invoke(disallowBluetoothValue: Boolean, prev: Boolean) {
        val restrictionPolicy = receiver.enterpriseDeviceManager()?.restrictionPolicy
        restrictionPolicy?.allowBluetooth(disallowBluetoothValue.not())
    }
}
