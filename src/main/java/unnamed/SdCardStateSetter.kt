/*
 * Sets the SD card state through the restriction policy and skips quietly when the enterprise
 * manager or the policy is null.
 */
package unnamed

class SdCardStateSetter(
    private val receiver: DeviceManagerHolder,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(value: Boolean, protectionFirst: Boolean) {
        receiver.enterpriseDeviceManager
            ?.getRestrictionPolicy()
            ?.setSdCardState(value)
    }

}
