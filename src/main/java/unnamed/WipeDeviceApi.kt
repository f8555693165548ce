package unnamed

/**
 * Wipes the device through one API: the owner API (OwnerWipeDeviceApi) or Knox (DeviceWipeExecutor).
 */
interface WipeDeviceApi {
    fun wipeDevice(executeOnParent: Boolean)
}
