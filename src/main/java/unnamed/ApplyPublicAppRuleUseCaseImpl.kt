package unnamed

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.AppRuleType

/**
 * Applies a public (store) app rule: the agent has no APK for it, so a missing app that must be installed is enabled or
 * installed from what the device holds; an app that must not be installed is disabled (system) or removed; otherwise
 * the rule's enabled state and battery setting are applied, as [ApplyCorporateAppRuleUseCaseImpl] does.
 */
class ApplyPublicAppRuleUseCaseImpl(
    private val applyBatterOptimizationsUseCase: ApplyBatteryOptimizationsStateUseCase,
    private val checkAppIsSystemUseCase: CheckAppIsSystemUseCase,
    private val checkIsAppEnabledUseCase: CheckIsAppEnabledUseCase,
    private val checkIsAppInstalledUseCase: CheckIsAppInstalledUseCase,
    private val checkIsItselfUseCase: CheckIsItselfUseCase,
    private val disableApplicationUseCase: DisableApplicationUseCase,
    private val enableApplicationUseCase: EnableApplicationUseCase,
    private val enableOrInstallAppWithoutApkUseCase: EnableOrInstallAppWithoutApkUseCase,
    private val uninstallAppUseCase: UninstallApplicationViaAppRuleUseCase,
) : ApplyPublicAppRuleUseCase {

    override suspend fun apply(rule: AppRule) {
        Logger.debug(TAG, "Apply $rule")
        require(rule.appRuleType == AppRuleType.PUBLIC) { "Provided app rule is not public" }
        if (checkIsItselfUseCase.matches(rule)) return
        val container = rule.isInContainer
        val isInstalled = checkIsAppInstalledUseCase.execute(rule.uid, container)
        if (rule.mustBeInstalled == false) {
            if (checkAppIsSystemUseCase.isSystem(rule.uid)) {
                if (isInstalled) disableApplicationUseCase.disable(rule.uid, container)
            } else if (isInstalled) {
                uninstallAppUseCase.uninstall(rule, container)
            }
            return
        }
        if (!isInstalled) {
            if (rule.mustBeInstalled != true) return
            enableOrInstallAppWithoutApkUseCase.execute(rule.uid, container)
        }
        when (rule.mustBeEnabled) {
            true -> if (!checkIsAppEnabledUseCase.isPackageAllowed(rule.uid, container)) enableApplicationUseCase.enable(rule.uid, container)
            false -> if (checkIsAppEnabledUseCase.isPackageAllowed(rule.uid, container)) disableApplicationUseCase.disable(rule.uid, container)
            null -> Unit
        }
        rule.ignoreBatteryOptimizations?.let { applyBatterOptimizationsUseCase.execute(rule.uid, container, it) }
    }

    private companion object {
        private const val TAG = "ApplyPublicAppRuleUseCaseImpl"
    }
}
