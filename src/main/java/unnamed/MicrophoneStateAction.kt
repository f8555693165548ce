/*
 * Passes the flag unchanged to setMicrophoneState; nothing happens when the manager or its policy
 * is null.
 */
package unnamed

class MicrophoneStateAction(private val receiver: DeviceManagerHolder): (Boolean, Boolean) -> Unit {
    override fun invoke(value: Boolean, isCo: Boolean) {
        receiver.enterpriseDeviceManager?.restrictionPolicy?.setMicrophoneState(value)
    }
}
