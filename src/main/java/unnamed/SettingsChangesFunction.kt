package unnamed

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Ссылка на метод класса [DeviceManagerHolder].
 */
class SettingsChangesFunction(dependency: DeviceManagerHolder) :
    FunctionReferenceImpl(
        2,
        dependency,
        DeviceManagerHolder::class.java,
        "allowSettingsChanges",
        "allowSettingsChanges(ZZ)V",
        0
    ),
    Function2<Boolean, Boolean, Unit> {

    /**
     * value passes through unchanged: true allows settings changes. flag is unused, and with no
     * device manager or policy nothing is applied.
     */
    override fun invoke(value: Boolean, flag: Boolean) {
        (receiver as DeviceManagerHolder)
            .getDeviceManager()
            ?.restrictionPolicy
            ?.allowSettingsChanges(value)
    }
}
