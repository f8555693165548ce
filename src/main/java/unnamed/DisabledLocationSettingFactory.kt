/*
 * Builds a new PolicyValueHolder holding false, paired with a WifiTetheringDisabledFunction over
 * the given settings.
 */
package unnamed

class DisabledLocationSettingFactory(
    private val locationSettings: DeviceManagerHolder
) : () -> Any {
    override fun invoke(): Any {
        return PolicyValueHolder(false, WifiTetheringDisabledFunction(locationSettings))
    }
}
