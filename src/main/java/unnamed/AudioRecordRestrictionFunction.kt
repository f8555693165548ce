/*
 * Passes the first flag to allowAudioRecord if the manager and restriction policy are both
 * non-null, and ignores the second.
 */
package unnamed

public class AudioRecordRestrictionFunction(
        private val receiver: DeviceManagerHolder
) : (Boolean, Boolean) -> Unit {

    public override operator fun invoke(enabled: Boolean, ignored: Boolean) {
        receiver.enterpriseDeviceManager?.restrictionPolicy?.allowAudioRecord(enabled)
    }
}
