/*
 * Handles an app rule removal through ordered checks that stop at the first return. An absent
 * non-system app only has its stored record deleted, and the app itself is never touched.
 * Otherwise its data is wiped. It is then re-enabled, uninstalled, or, for system apps, rolled
 * back through the latest-update use case and disabled or enabled.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy
import ru.nortezo.mcc.info.domain.MonitorInfo

class RemoveAppRuleUseCaseImpl(
    private val checkAppIsSystemUseCase: CheckAppIsSystemUseCase,
    private val checkIsAppEnabledUseCase: CheckIsAppEnabledUseCase,
    private val checkIsAppInstalledUseCase: CheckIsAppInstalledUseCase,
    private val checkIsItselfUseCase: CheckIsItselfUseCase,
    private val disableApplicationUseCase: DisableApplicationUseCase,
    private val maybeDeleteApkUseCase: RuleConsumer,
    private val monitorInfo: MonitorInfo,
    private val uninstallAppLatestUpdateUseCase: UninstallAppLatestUpdateUseCase,
    private val enableApplicationUseCase: EnableApplicationUseCase,
    private val uninstallApplicationViaAppRuleUseCase: UninstallApplicationViaAppRuleUseCase,
    private val wipeAppDataUseCase: WipeAppDataUseCase,
    private val userManagedAppRepository: UserManagedAppRepository,
) : AppRuleHandler {

    companion object {
        private const val TAG = "RemoveAppRuleUseCaseImpl"
    }

    override suspend fun handleAppRule(appRule: AppRule) {
        AppLogger.debug(TAG, "[execute] appRule=$appRule")
        // Runs before every check, so the consumer sees the rule even when the app is absent or is
        // this app.
        maybeDeleteApkUseCase.accept(appRule, null)

        val applicationContainer = appRule.isInContainer

        val isAppSystem = checkAppIsSystemUseCase.isSystem(appRule.uid)
        val isAppAbsent = isAppAbsent(appRule, applicationContainer)

        // A system app continues past this point even when it is reported as not installed.
        if (isAppAbsent && !isAppSystem) {
            userManagedAppRepository.delete(appRule.uid, applicationContainer)
            return
        }

        AppLogger.debug(TAG, "[execute] app installed or system")
        // Checked after the absence test, so an absent record of this app is still deleted.
        if (checkIsItselfUseCase.matches(appRule)) {
            AppLogger.warn(TAG, "[execute] Cannot remove itself")
            return
        }

        // Data is wiped before the removal decision, so rules that keep the app still lose its
        // data.
        wipeAppData(appRule, applicationContainer)

        // With `removeOnControlOff` false the app stays installed and is only made sure to be
        // enabled.
        if (!appRule.removeOnControlOff) {
            AppLogger.debug(TAG, "[execute] app must not be removed on control off")
            setAppEnabled(appRule.uid, applicationContainer)
            return
        }

        if (!isAppSystem) {
            AppLogger.debug(TAG, "[execute] app is not system, uninstalling")
            uninstallApplicationViaAppRuleUseCase.uninstall(appRule, applicationContainer)
            return
        }

        AppLogger.debug(TAG, "[execute] app is system, uninstalling last update")
        uninstallAppLatestUpdateUseCase.runPackageSupervisors(appRule.uid, applicationContainer)

        // Disables a public rule's app only while the monitor is paused, and only if it is
        // currently allowed. Every other case re-enables it.
        if (appRule.appRuleType == AppRuleType.PUBLIC && monitorInfo.isPaused) {
            AppLogger.debug(TAG, "[execute] app is public in work profile, disabling")
            val flag = appRule.uid
            val containerRule: Boolean = applicationContainer

            if (checkIsAppEnabledUseCase.isPackageAllowed(flag, containerRule, null)) {
                disableApplicationUseCase.disable(flag, containerRule, null)
            }

        } else {
            AppLogger.debug(TAG, "[execute] app is corporate or on device, enabling")
            setAppEnabled(appRule.uid, applicationContainer)
        }
    }

    /**
     * Any Throwable from the wipe is logged and swallowed, so removal continues either way.
     */
    private suspend fun wipeAppData(rule: AppRule, inContainer: Boolean) {
        AppLogger.debug(TAG, "[wipeAppData] wiping app data")
        try {
            wipeAppDataUseCase.wipeAppData(rule.uid, inContainer, FrameworkApiResolutionStrategy.MOST_SUITABLE)
        } catch (th: Throwable) {
            AppLogger.warn(TAG, "[wipeAppData] failed to wipe app data")
            return
        }
        AppLogger.debug(TAG, "[wipeAppData] app data wiped")
    }

    /**
     * Calls enable only when the check reports the package as not allowed.
     */
    private fun setAppEnabled(uid: String, container: Boolean) {
        if (!checkIsAppEnabledUseCase.isPackageAllowed(uid, container)) {
            enableApplicationUseCase.enable(uid, container)
        }
    }

    /**
     * Absent means the installed check returns false for the given container.
     */
    private suspend fun isAppAbsent(rule: AppRule, inContainer: Boolean): Boolean {
        return !checkIsAppInstalledUseCase.execute(rule.uid, inContainer)
    }
}
