package unnamed

/**
 * Sends the device info event to the server (implemented by [DeviceInfoReporter]).
 */
interface RegisterDeviceInfoUseCase {
    fun sendDeviceInfo(registerOnly: Boolean)
}
