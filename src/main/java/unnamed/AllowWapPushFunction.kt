/*
 * Passes the first Boolean to the phone policy's allowWapPush and ignores the second; nulls skip
 * the call.
 */
package unnamed

class AllowWapPushFunction(
    val deviceManagerHolder: DeviceManagerHolder,
) : Function2<Boolean, Boolean, Unit> {
    override fun invoke(p1: Boolean, second: Boolean) {
        deviceManagerHolder.enterpriseDeviceManager()?.phoneRestrictionPolicy?.allowWapPush(p1)
    }
}
