/*
 * Exposes Wi-Fi permission on the holder's restriction policy as a callback that takes two
 * booleans.
 */
package unnamed

/**
 * Ссылка на метод класса [DeviceManagerHolder].
 */
class WiFiRestrictionFunction(private val receiver: DeviceManagerHolder) :
    Function2<Boolean, Boolean, Unit> {

    /**
     * True allows Wi-Fi and false disallows it, and nothing happens if the manager or its
     * restriction policy is null.
     */
    override fun invoke(value: Boolean, flag: Boolean) {
        (receiver as DeviceManagerHolder)
            .getEnterpriseDeviceManager()
            ?.restrictionPolicy
            ?.allowWiFi(value)
    }
}
