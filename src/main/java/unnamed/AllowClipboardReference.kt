/*
 * Hands the first flag to rcpPolicy.allowShareClipboardDataToOwner on the holder's
 * knoxContainerManager(); the second flag is not read.
 */
package unnamed

internal class AllowClipboardReference(
  private val devicePolicyHolder: DevicePolicyHolder
) : (Boolean, Boolean) -> Unit {
  override fun invoke(manageAFW: Boolean, dedicatedDevice: Boolean) {
    devicePolicyHolder.knoxContainerManager().rcpPolicy.allowShareClipboardDataToOwner(manageAFW)
  }
}
