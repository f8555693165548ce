package unnamed

/** Reports the device's IP address at service start (RegisterIpAddressTaskImpl). */
interface RegisterIpAddressTask {
    fun registerIpAddress()
}
