/*
 * Sets Knox roaming sync to the first argument; does nothing without an enterprise device manager,
 * and ignores the second argument.
 */
package unnamed

internal class RoamingSyncToggle(
    private val deviceManagerProvider: DeviceManagerHolder,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(enabled: Boolean, unusedFlag: Boolean) {
        val dpm = deviceManagerProvider.enterpriseDeviceManager ?: return
        dpm.roamingPolicy?.setRoamingSync(enabled)
    }
}
