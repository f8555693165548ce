package unnamed

/**
 * Bound reference to DeviceManagerHolder.disallowUsbHostStorage; nothing is applied when the
 * enterprise manager or restriction policy is null.
 */
internal class UsbHostStorageReference(private val receiver: Any?) :
    (Boolean, Boolean) -> Unit {

    override fun invoke(value: Boolean, secondValue: Boolean) {
        // Knox takes an "allow" flag, so the disallow value is inverted.
        (receiver as DeviceManagerHolder).getEnterpriseDeviceManager()?.restrictionPolicy?.allowUsbHostStorage(!value)
    }
}
