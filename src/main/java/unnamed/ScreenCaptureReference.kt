package unnamed

/**
 * Bound reference to DeviceManagerHolder.setScreenCaptureDisabled; nothing is applied when the
 * enterprise manager or restriction policy is null.
 */
internal class ScreenCaptureReference(private val receiver: Any?) :
    (Boolean, Boolean) -> Unit {

    override fun invoke(value: Boolean, secondValue: Boolean) {
        // Knox takes an "allow" flag, so the disabled value is inverted.
        (receiver as DeviceManagerHolder).getEnterpriseDeviceManager()?.restrictionPolicy?.setScreenCapture(!value)
    }
}
