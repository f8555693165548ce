package unnamed

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Ссылка на метод класса [DeviceManagerHolder].
 */
class WiFiRestrictionFunction(dependency: DeviceManagerHolder) :
    FunctionReferenceImpl(
        2,
        dependency,
        DeviceManagerHolder::class.java,
        "allowWiFi",
        "allowWiFi(ZZ)V",
        0
    ),
    Function2<Boolean, Boolean, Unit> {

    /**
     * value true allows Wi-Fi and is passed unchanged. flag is unused, and a missing device
     * manager or policy skips the call.
     */
    override fun invoke(value: Boolean, flag: Boolean) {
        (receiver as DeviceManagerHolder)
            .getDeviceManager()
            ?.restrictionPolicy
            ?.allowWiFi(value)
    }
}
