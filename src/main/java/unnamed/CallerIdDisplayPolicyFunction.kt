/*
 * Sets caller ID display from the first Boolean and ignores the second; a null device manager or
 * policy skips the call.
 */
package unnamed

internal class CallerIdDisplayPolicyFunction(private val receiver: DeviceManagerHolder) : Function2<Boolean, Boolean, Unit> {

    override fun invoke(allowed: Boolean, p2: Boolean) {
        receiver.getEnterpriseDeviceManager()
            ?.getPhoneRestrictionPolicy()
            ?.allowCallerIDDisplay(allowed)
    }

} // CallerIdDisplayPolicyFunction
