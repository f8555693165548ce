package unnamed

/** The monitor service's start-up step that reports the device info and the inventory (RegisterDeviceInfoTaskImpl). */
interface RegisterDeviceInfoTask {
    fun execute()
}
