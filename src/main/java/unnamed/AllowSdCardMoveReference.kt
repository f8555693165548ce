/*
 * Passes the first argument to the restriction policy's SD card move allowance and ignores the
 * second.
 */
package unnamed

import com.samsung.android.knox.restriction.RestrictionPolicy

/**
 * Method references for [RestrictionPolicy] policies.
 */
class AllowSdCardMoveReference(private val deviceManagerHolder: DeviceManagerHolder) :
  Function2<Boolean, Boolean, Unit> {

  override fun invoke(allow: Boolean, ignored: Boolean) {
    // Does nothing when no device manager or policy is available.
    deviceManagerHolder.getEnterpriseDeviceManager()?.restrictionPolicy?.allowSDCardMove(allow)
  }
}
