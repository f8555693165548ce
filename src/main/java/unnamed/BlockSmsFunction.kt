/*
 * Forwards the new flag to blockSmsWithStorage, ignoring previousValue; a null manager or policy
 * skips the call.
 */
package unnamed

/**
 * Функция, блокирующая SMS через PhoneRestrictionPolicy Knox.
 */
class BlockSmsFunction(private val receiver: DeviceManagerHolder) : (Boolean, Boolean) -> Unit {

    override fun invoke(value: Boolean, previousValue: Boolean) {
        receiver.enterpriseDeviceManager()?.phoneRestrictionPolicy?.blockSmsWithStorage(value)
    }
}
