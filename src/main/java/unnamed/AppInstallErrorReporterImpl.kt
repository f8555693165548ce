/*
 * Forwards each install error report unchanged to the listener's registerAppInstallError, passing
 * the rule, work-profile flag, cause and path in the same order.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppRule

public class AppInstallErrorReporterImpl(
  val appEventRepository: AppRegistrationListener,
) : AppInstallErrorReporter {
  override fun reportInstallError(
    rule: AppRule?,
    wasWorkProfileInstalled: Boolean,
    reason: Throwable?,
    fullPath: String?,
  ) {
    appEventRepository.registerAppInstallError(
      rule, wasWorkProfileInstalled,
      reason, fullPath
    )
  }
}
