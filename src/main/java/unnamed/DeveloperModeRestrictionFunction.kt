package unnamed

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Ссылка на метод класса [DeviceManagerHolder].
 */
class DeveloperModeRestrictionFunction(dependency: DeviceManagerHolder) :
    FunctionReferenceImpl(
        2,
        dependency,
        DeviceManagerHolder::class.java,
        "disallowDeveloperMode",
        "disallowDeveloperMode(ZZ)V",
        0
    ),
    Function2<Boolean, Boolean, Unit> {

    /**
     * The input is inverted: value true disallows developer mode, as the referenced name implies.
     * flag is unused, and nothing happens if getDeviceManager() or restrictionPolicy is null.
     */
    override fun invoke(value: Boolean, flag: Boolean) {
        (receiver as DeviceManagerHolder)
            .getDeviceManager()
            ?.restrictionPolicy
            ?.allowDeveloperMode(!value)
    }
}
