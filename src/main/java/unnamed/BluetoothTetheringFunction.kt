package unnamed

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Ссылка на метод класса [DeviceManagerHolder].
 */
class BluetoothTetheringFunction(dependency: DeviceManagerHolder) :
    FunctionReferenceImpl(
        2,
        dependency,
        DeviceManagerHolder::class.java,
        "setBluetoothTethering",
        "setBluetoothTethering(ZZ)V",
        0
    ),
    Function2<Boolean, Boolean, Unit> {

    /**
     * value is forwarded to setBluetoothTethering unchanged. flag is unused, and a null device
     * manager or restriction policy skips the call.
     */
    override fun invoke(value: Boolean, flag: Boolean) {
        (receiver as DeviceManagerHolder)
            .getDeviceManager()
            ?.restrictionPolicy
            ?.setBluetoothTethering(value)
    }
}
