package unnamed

/**
 * Ссылка на метод класса [DeviceManagerHolder].
 */
class LockScreenViewShortcutsFunction(private val receiver: DeviceManagerHolder) :
    Function2<Boolean, Boolean, Unit> {

    /**
     * Unlike the developer-mode reference, value is passed unchanged. flag is unused, and a null
     * device manager or policy makes this a no-op.
     */
    override fun invoke(value: Boolean, flag: Boolean) {
        (receiver as DeviceManagerHolder)
            .getEnterpriseDeviceManager()
            ?.restrictionPolicy
            // 2 — отображение ярлыков на экране блокировки
            ?.allowLockScreenView(2, value)
    }
}
