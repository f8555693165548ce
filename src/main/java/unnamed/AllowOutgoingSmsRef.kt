/*
 * Applies the first Boolean to outgoing SMS via the phone restriction policy; a null manager or
 * policy skips it.
 */
package unnamed

internal class AllowOutgoingSmsRef(
  private val receiver: DeviceManagerHolder,
) : (Boolean, Boolean) -> Unit {

  override fun invoke(allow: Boolean, ignored: Boolean) {
    receiver.getEnterpriseDeviceManager()?.getPhoneRestrictionPolicy()?.allowOutgoingSms(allow)
  }
}
