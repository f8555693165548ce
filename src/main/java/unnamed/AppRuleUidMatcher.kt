/*
 * Decides whether an app rule refers to the monitor itself by comparing the rule's uid with the
 * monitor's package name.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppRule

internal class AppRuleUidMatcher(
  private val getMonitorPackageNameUseCase: GetMonitorPackageNameUseCase,
) : CheckIsItselfUseCase {

  override fun matches(appRule: AppRule): Boolean {
    return (appRule.uid == getMonitorPackageNameUseCase.getAppPackage())
  }
}
