/*
 * Treats the first flag as an airplane-mode ban, so true leads to allowAirplaneMode(false). When
 * the enterprise device manager or its restriction policy is null, the call does nothing.
 */
package unnamed

class DisallowAirplaneModeRef(private val receiver: DeviceManagerHolder) : (Boolean, Boolean) -> Unit
{
    override fun invoke(bool1: Boolean, bool2: Boolean) {
        val deviceManager = receiver.enterpriseDeviceManager()
        if (deviceManager != null) {
            val restrictionPolicy = deviceManager.getRestrictionPolicy()
            if (restrictionPolicy != null) {
                restrictionPolicy.allowAirplaneMode(!bool1)
            }
        }
    }
}
