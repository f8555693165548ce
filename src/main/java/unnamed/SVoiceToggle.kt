/*
 * Allows or blocks S Voice through Knox RestrictionPolicy per the first argument; does nothing
 * without an enterprise device manager.
 */
package unnamed

internal class SVoiceToggle(
    private val deviceManagerProvider: DeviceManagerHolder,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(enabled: Boolean, unusedFlag: Boolean) {
        val dpm = deviceManagerProvider.enterpriseDeviceManager ?: return
        dpm.restrictionPolicy?.allowSVoice(enabled)
    }
}
