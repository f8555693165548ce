package unnamed

interface RebootDeviceUseCase {
    fun reboot()
}
