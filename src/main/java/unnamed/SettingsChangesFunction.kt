/*
 * Exposes the settings-changes permission on the holder's restriction policy as a callback that
 * takes two booleans.
 */
package unnamed

/**
 * Ссылка на метод класса [DeviceManagerHolder].
 */
class SettingsChangesFunction(private val receiver: DeviceManagerHolder) :
    Function2<Boolean, Boolean, Unit> {

    /**
     * Value is passed as the allow flag, and the call is skipped when the manager or its
     * restriction policy is null.
     */
    override fun invoke(value: Boolean, flag: Boolean) {
        (receiver as DeviceManagerHolder)
            .getEnterpriseDeviceManager()
            ?.restrictionPolicy
            ?.allowSettingsChanges(value)
    }
}
