package unnamed

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Ссылка на метод класса [DeviceManagerHolder].
 */
class LockScreenViewShortcutsFunction(dependency: DeviceManagerHolder) :
    FunctionReferenceImpl(
        2,
        dependency,
        DeviceManagerHolder::class.java,
        "allowLockScreenViewShortcuts",
        "allowLockScreenViewShortcuts(ZZ)V",
        0
    ),
    Function2<Boolean, Boolean, Unit> {

    /**
     * Unlike the developer-mode reference, value is passed unchanged. flag is unused, and a null
     * device manager or policy makes this a no-op.
     */
    override fun invoke(value: Boolean, flag: Boolean) {
        (receiver as DeviceManagerHolder)
            .getDeviceManager()
            ?.restrictionPolicy
            // 2 — отображение ярлыков на экране блокировки
            ?.allowLockScreenView(2, value)
    }
}
