/*
 * Brings one corporate app rule in line with the device: depending on whether the package is
 * installed or is a system app, it uninstalls or disables it, installs, upgrades or reinstalls it,
 * or reapplies permissions, enabled state and battery optimization settings when the version needs
 * no change. Version checks read the installed app through installedApp, which throws when the
 * package is not found. A kiosk check reached through AppComponentHolder can stop a monitor
 * upgrade with an error. After an install or version change, the state steps run only when the app
 * is not user-managed.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.applications.model.appVersion
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

internal class ApplyCorporateAppRuleUseCaseImpl(
    private val applyBatteryOptimizationsStateUseCase: ApplyBatteryOptimizationsStateUseCase,
    private val checkAppIsSystemUseCase: CheckAppIsSystemUseCase,
    private val checkIsAppEnabledUseCase: CheckIsAppEnabledUseCase,
    private val checkIsAppInstalledUseCase: CheckIsAppInstalledUseCase,
    private val checkIsUserManagedAppUseCase: CheckIsUserManagedAppUseCase,
    private val checkIsItselfUseCase: CheckIsItselfUseCase,
    private val disableApplicationUseCase: DisableApplicationUseCase,
    private val enableApplicationUseCase: EnableApplicationUseCase,
    private val getMonitorPackageNameUseCase: GetMonitorPackageNameUseCase,
    private val getInstalledAppUseCase: GetInstalledAppUseCase,
    private val grantDeclaredPermissionsForAppUseCase: GrantDeclaredPermissionsForAppUseCase,
    private val installApplicationViaAppRuleUseCase: InstallApplicationViaAppRuleUseCase,
    private val reinstallApplicationViaAppRuleUseCase: AppRuleUpdater,
    private val uninstallApplicationViaAppRuleUseCase: UninstallApplicationViaAppRuleUseCase,
    private val userManagedAppRepository: UserManagedAppRepository
) : ApplyCorporateAppRuleUseCase {

    /**
     * Throws IllegalArgumentException for any rule whose type is not CORPORATE, before touching
     * the device.
     */
    override suspend fun apply(rule: AppRule) {
        Logger.debug(TAG, "Apply $rule")

        if (rule.appRuleType != AppRuleType.CORPORATE) {
            throw IllegalArgumentException("Provided app rule is not corporate")
        }
        val isInContainer = rule.isInContainer

        val isInstalled = checkIsAppInstalledUseCase.execute(rule.uid, isInContainer)

        // A system app takes this branch even when the installed check is false; the version
        // helpers below then throw IllegalStateException if getInstalledAppUseCase finds no app.
        if (isInstalled || checkAppIsSystemUseCase.isSystem(rule.uid)) {
            Logger.debug(TAG, "App installed or system")
            if (rule.isMustBeInstalledFalse) {
                Logger.debug(TAG, "Must not be installed")

                // The package matched by checkIsItselfUseCase is never uninstalled or disabled
                // here; the rule is logged at ASSERT priority and dropped.
                if (checkIsItselfUseCase.matches(rule)) {
                    Logger.log(LogPriority.ASSERT, TAG, "Cannot uninstall monitor", null)
                    return
                }

                // System apps are disabled rather than uninstalled; all other apps are removed
                // through the app rule.
                if (checkAppIsSystemUseCase.isSystem(rule.uid)) {
                    Logger.debug(TAG, "App is system, disabling")
                    disableApplicationUseCase.disable(rule.uid, isInContainer, null)
                } else {
                    Logger.debug(TAG, "App is not system, uninstalling")
                    uninstallApplicationViaAppRuleUseCase.uninstall(rule, isInContainer)
                }
                return
            } else if (rule.hasMustBeInstalled) {

                // True only for the monitor package when version codes match and names match after
                // trimming but differ raw, e.g. code 100 with "1.2" against "1.2 "; such a rule is
                // installed again.
                if (rule.isSameVersionInstalled(isInContainer)) {
                    if (isKioskActive) {
                        Logger.warning(TAG, "Skip upgrading monitor, kiosk is active")
                        // error throws IllegalStateException, so the caller sees a failure and
                        // nothing is installed while the kiosk is active.
                        error("Monitor upgrade is not possible, kiosk is active")
                    } else {
                        Logger.debug(TAG, "Monitor with same version and only differs by kav detected")
                        installApplicationViaAppRuleUseCase.install(rule, isInContainer, true)
                        return
                    }
                } else if (rule.isInstalledVersionOlder(isInContainer)) {
                    if (checkIsItselfUseCase.matches(rule) && isKioskActive) {
                        Logger.warning(TAG, "Skip upgrading monitor, kiosk is active")
                        error("Monitor upgrade is not possible, kiosk is active")
                    } else {
                        Logger.debug(TAG, "Older app version installed, upgrading")
                        installApplicationViaAppRuleUseCase.install(rule, isInContainer, true)
                        applyIfNotUserManaged(rule, isInContainer)
                        return
                    }
                } else if (rule.isInstalledVersionNewer(isInContainer)) {
                    Logger.debug(TAG, "Newer app version installed, downgrading")
                    if (checkIsItselfUseCase.matches(rule)) {
                        Logger.log(LogPriority.ASSERT, TAG, "Cannot downgrade monitor", null)
                        return
                    }

                    reinstallApplicationViaAppRuleUseCase.updateRule(rule, isInContainer)
                    applyIfNotUserManaged(rule, isInContainer)
                    return
                }
            }
        } else {
            Logger.debug(TAG, "App not installed")
            // A null or false mustBeInstalled leaves a missing app alone.
            if (rule.mustBeInstalled != true) return

            Logger.debug(TAG, "App must be installed")
            // The third argument is false for a fresh install and true on the upgrade and
            // same-version paths.
            installApplicationViaAppRuleUseCase.install(rule, isInContainer, false)
            applyIfNotUserManaged(rule, isInContainer)
            return
        }
        // Reached when the app is installed or system but the rule sets no install requirement, or
        // when versions compare equal; deleting the user-managed record first means the state
        // steps always run here.
        Logger.debug(TAG, "App has not changed, applying app state")
        userManagedAppRepository.delete(rule.uid, isInContainer)
        grantDeclaredPermissionsForAppUseCase.grantDeclaredPermissions(rule.uid, isInContainer)
        applyEnabledState(rule, isInContainer)
        applyBatteryOptimizations(rule, isInContainer)
    }

    /**
     * Used after an install or version change; a user-managed app keeps its own permissions,
     * enabled state and battery settings.
     */
    private suspend fun applyIfNotUserManaged(rule: AppRule, isInContainer: Boolean) {
        val isUserManaged = checkIsUserManagedAppUseCase.isUserManaged(rule.uid, isInContainer)

        if (isUserManaged) return

        grantDeclaredPermissionsForAppUseCase.grantDeclaredPermissions(rule.uid, isInContainer)
        applyEnabledState(rule, isInContainer)
        applyBatteryOptimizations(rule, isInContainer)
    }

    /**
     * Returns the negation of installed >= rule, i.e. true only when the installed version is
     * strictly lower.
     */
    private suspend fun AppRule.isInstalledVersionOlder(isInContainer: Boolean): Boolean {
        val isRuleVersionGreater = installedApp(uid, isInContainer)
            .appVersion
            .let { it >= appVersion }
        return isRuleVersionGreater.not()
    }

    private suspend fun AppRule.isInstalledVersionNewer(isInContainer: Boolean): Boolean {
        val isInstalledVersionNewer = installedApp(uid, isInContainer)
            .appVersion > appVersion
        return isInstalledVersionNewer
    }

    /**
     * Any package other than the monitor returns false at once, so this case never applies to
     * other apps.
     */
    private suspend fun AppRule.isSameVersionInstalled(isInContainer: Boolean): Boolean {
        if (uid != getMonitorPackageNameUseCase.getAppPackage()) {
            return false
        }

        val ruleName = appVersion.name.trim()
        val installedAppVersion = installedApp(uid, isInContainer).appVersion
        val installedAppName = installedAppVersion.name.trim()

        val isSameVersion = installedAppVersion.code == appVersion.code &&
            installedAppName == ruleName

        // Requires a raw name difference on top of the trimmed match; identical names return false
        // and fall on to the older or newer checks.
        val isDifferByKavName = isSameVersion &&
            installedAppVersion.name != appVersion.name

        return isDifferByKavName
    }

    /**
     * Throws IllegalStateException with the uid in the message when the app is not found.
     */
    private suspend fun installedApp(uid: String, isInContainer: Boolean) =
        checkNotNull(getInstalledAppUseCase.execute(uid, isInContainer)) { "$uid is not installed" }

    /**
     * Read fresh on each access; true only when a kiosk config exists and its settings do not
     * disable the kiosk on monitor update.
     */
    private val isKioskActive: Boolean
        get() {
            val kiosk: ScreenLockConfig.Kiosk? = AppComponentHolder
                .instance
                .screenComponent
                .getCurrentKioskScreenLockConfigUseCase()
                .getKioskConfig()
            return kiosk != null && !kiosk.settings.kioskLockSettings.disableKioskOnMonitorUpdate
        }

    private fun applyBatteryOptimizations(
        rule: AppRule,
        isInContainer: Boolean
    ) {
        // A null value leaves the current battery optimization setting untouched.
        if (rule.ignoreBatteryOptimizations != null) {
            applyBatteryOptimizationsStateUseCase.execute(rule.uid, isInContainer, rule.ignoreBatteryOptimizations)
        }
    }

    private fun applyEnabledState(rule: AppRule, isInContainer: Boolean) {
        // Each branch checks the current state first, so enable or disable is called only when a
        // change is needed; null leaves the state as is.
        when (rule.mustBeEnabled) {
            true -> {
                Logger.debug(TAG, "App must be enabled")
                if (checkIsAppEnabledUseCase.isPackageAllowed(rule.uid, isInContainer, null)
                    .not()
                ) {
                    enableApplicationUseCase.enable(rule.uid, isInContainer, null)
                }
            }
            false -> {
                Logger.debug(TAG, "App must be disabled")
                if (checkIsAppEnabledUseCase.isPackageAllowed(rule.uid, isInContainer, null)) {
                    disableApplicationUseCase.disable(rule.uid, isInContainer, null)
                }
            }
            null -> Unit
        }
    }

    private companion object {
        private const val ZERO = 0

        private const val TAG = "ApplyCorporateAppRuleUseCaseImpl"
    }
}
