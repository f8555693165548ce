/*
 * Sets the application uninstallation mode through the Knox application policy: true passes 0 and
 * false passes 1. The second Boolean is unused, and a null manager or policy skips the call.
 */
package unnamed

import com.samsung.android.knox.application.ApplicationPolicy

internal class AppUninstallationPolicyRef(
  private val receiver: DeviceManagerHolder,
) : (Boolean, Boolean) -> Unit {

  override fun invoke(disallow: Boolean, ignored: Boolean) {
    val applicationPolicy: ApplicationPolicy? = receiver.getEnterpriseDeviceManager()?.getApplicationPolicy()
    applicationPolicy?.setApplicationUninstallationMode(if (disallow) 0 else 1)
  }
}
