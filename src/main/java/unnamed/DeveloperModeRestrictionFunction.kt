/*
 * Exposes the developer-mode restriction on the holder's restriction policy as a callback that
 * takes two booleans.
 */
package unnamed

/**
 * Ссылка на метод класса [DeviceManagerHolder].
 */
class DeveloperModeRestrictionFunction(private val receiver: DeviceManagerHolder) :
    Function2<Boolean, Boolean, Unit> {

    /**
     * Value means restrict, so it is negated: true disallows developer mode and false allows it.
     */
    override fun invoke(value: Boolean, flag: Boolean) {
        (receiver as DeviceManagerHolder)
            .getEnterpriseDeviceManager()
            ?.restrictionPolicy
            ?.allowDeveloperMode(!value)
    }
}
