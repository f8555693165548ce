/*
 * Allows users to remove certificates only when disable is false, does nothing if either nullable
 * lookup is null, and ignores turn.
 */
package unnamed

class DisallowUserRemoveCertificatesFunction(private val receiver: DeviceManagerHolder) : Function2<Boolean, Boolean, Unit> {
   override fun invoke(disable: Boolean, turn: Boolean) {
      receiver.getEnterpriseKnoxManager()?.certificatePolicy?.allowUserRemoveCertificates(!disable)
   }
}
