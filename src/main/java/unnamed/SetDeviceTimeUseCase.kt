package unnamed

/** Sets the device clock to the given time in milliseconds (CommandSetTime). */
interface SetDeviceTimeUseCase {

    fun setDeviceTime(deviceTime: Long)
}
