package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to DeviceManagerHolder.setScreenCaptureDisabled; nothing is applied when the
 * enterprise manager or restriction policy is null.
 */
internal class ScreenCaptureReference(holder: Any?) :
    FunctionReferenceImpl(2, holder, DeviceManagerHolder::class.java, "setScreenCaptureDisabled", "setScreenCaptureDisabled(ZZ)V", 0),
    (Boolean, Boolean) -> Unit {

    override fun invoke(value: Boolean, secondValue: Boolean) {
        // Knox takes an "allow" flag, so the disabled value is inverted.
        (receiver as DeviceManagerHolder).getEnterpriseDeviceManager()?.restrictionPolicy?.setScreenCapture(!value)
    }
}
