/*
 * Applies the first Boolean as the Google accounts auto-sync permission through the restriction
 * policy; a null manager or policy skips the call.
 */
package unnamed

internal class AllowGoogleAccountsAutoSyncRef(
  private val receiver: DeviceManagerHolder,
) : (Boolean, Boolean) -> Unit {

  override fun invoke(allow: Boolean, ignored: Boolean) {
    receiver.getEnterpriseDeviceManager()
      ?.getRestrictionPolicy()
      ?.allowGoogleAccountsAutoSync(/* allow = */ allow)
  }
}
