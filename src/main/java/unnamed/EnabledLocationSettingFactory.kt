/*
 * Builds a new PolicyValueHolder holding true, paired with a MicrophoneStateAction over the given
 * settings.
 */
package unnamed

class EnabledLocationSettingFactory(
    private val locationSettings: DeviceManagerHolder
) : () -> Any {
    override fun invoke(): Any {
        return PolicyValueHolder(true, MicrophoneStateAction(locationSettings))
    }
}
