/*
 * Forwards the flag to allowShareList and does nothing if either the device manager or its
 * restriction policy is null.
 */
package unnamed

class AllowShareListAction(private val receiver: DeviceManagerHolder): (Boolean, Boolean) -> Unit {
    override fun invoke(value: Boolean, isCo: Boolean) {
        receiver.enterpriseDeviceManager?.restrictionPolicy?.allowShareList(value)
    }
}
