package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to DeviceManagerHolder.disallowUsbHostStorage; nothing is applied when the
 * enterprise manager or restriction policy is null.
 */
internal class UsbHostStorageReference(holder: Any?) :
    FunctionReferenceImpl(2, holder, DeviceManagerHolder::class.java, "disallowUsbHostStorage", "disallowUsbHostStorage(ZZ)V", 0),
    (Boolean, Boolean) -> Unit {

    override fun invoke(value: Boolean, secondValue: Boolean) {
        // Knox takes an "allow" flag, so the disallow value is inverted.
        (receiver as DeviceManagerHolder).getEnterpriseDeviceManager()?.restrictionPolicy?.allowUsbHostStorage(!value)
    }
}
