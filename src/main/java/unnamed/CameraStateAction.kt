/*
 * Sends the negated flag to setCameraState, so true is passed as false; this is skipped when the
 * manager or policy is null.
 */
package unnamed

class CameraStateAction(private val receiver: DeviceManagerHolder): (Boolean, Boolean) -> Unit {
    override fun invoke(value: Boolean, isCo: Boolean) {
        receiver.enterpriseDeviceManager?.restrictionPolicy?.setCameraState(!value)
    }
}
