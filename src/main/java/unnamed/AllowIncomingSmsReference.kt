/*
 * Passes the first argument to the phone restriction policy's incoming SMS allowance and ignores
 * the second.
 */
package unnamed

import com.samsung.android.knox.restriction.PhoneRestrictionPolicy

/**
 * Method references for [PhoneRestrictionPolicy] policies.
 */
class AllowIncomingSmsReference(private val deviceManagerHolder: DeviceManagerHolder) :
  Function2<Boolean, Boolean, Unit> {

  override fun invoke(allow: Boolean, ignored: Boolean) {
    // Does nothing when no device manager or policy is available.
    deviceManagerHolder.getEnterpriseDeviceManager()?.phoneRestrictionPolicy?.allowIncomingSms(allow)
  }
}
