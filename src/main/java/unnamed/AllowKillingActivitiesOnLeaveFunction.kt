/*
 * Passes the first Boolean to allowKillingActivitiesOnLeave and ignores the second; a null manager
 * or policy skips the call.
 */
package unnamed

class AllowKillingActivitiesOnLeaveFunction(
    val deviceManagerHolder: DeviceManagerHolder,
) : Function2<Boolean, Boolean, Unit> {
    override fun invoke(p1: Boolean, second: Boolean) {
        deviceManagerHolder.enterpriseDeviceManager()?.restrictionPolicy?.allowKillingActivitiesOnLeave(p1)
    }
}
