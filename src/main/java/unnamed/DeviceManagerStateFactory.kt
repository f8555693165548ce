/*
 * Creates a ValueSetting with an empty initial list and an OutgoingSmsExceptionPatternsUpdater
 * bound to the device manager.
 */
package unnamed

class DeviceManagerStateFactory(private val deviceManager: DeviceManagerHolder) : Function0<Any> {
    override fun invoke(): Any {
        return ValueSetting(emptyList(), OutgoingSmsExceptionPatternsUpdater(deviceManager))
    }
}
