/*
 * Implements AppRuleUpdater by reinstalling an app. The corporate APK is always fetched first,
 * then the silent-management check picks the path. Either the rule, REINSTALL action and file go
 * to the user-managed repository, or the app is uninstalled and then installed with the same
 * container flag.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.UserManagedAppAction

/**
 * Переустанавливает приложение по [AppRule].
 *
 * Получает корпоративный APK, затем удаляет текущую версию приложения
 * и устанавливает его заново. Если управлять приложениями бесшумно нельзя,
 * приложение помечается как управляемое пользователем.
 */
class ReinstallAppViaAppRuleUseCaseImpl(
    private val fetchCorporateApkUseCase: FetchCorporateApkUseCase,
    private val checkShouldManageAppsSilentlyUseCase: CheckShouldManageAppsSilentlyUseCase,
    private val userManagedAppRepository: UserManagedAppRepository,
    private val installApplicationViaAppRuleUseCase: InstallApplicationViaAppRuleUseCase,
    private val uninstallApplicationViaAppRuleUseCase: UninstallApplicationViaAppRuleUseCase,
) : AppRuleUpdater {

    override suspend fun updateRule(rule: AppRule, inContainer: Boolean) {
        Logger.info(TAG, "Called for ${rule.uid}, container: $inContainer")
        // The APK is fetched before the check because the user-managed path stores this file. The
        // silent path below never uses apkFile.
        val apkFile = fetchCorporateApkUseCase.fetch(rule)
        // Бесшумное управление недоступно — помечаем приложение как управляемое пользователем
        if (!checkShouldManageAppsSilentlyUseCase.execute()) {
            Logger.info(TAG, "Mark app as user managed")
            userManagedAppRepository.set(
                appRule = rule,
                action = UserManagedAppAction.REINSTALL,
                apkFile = apkFile
            )
            // Returning here skips both uninstall and install.
            return
        }

        uninstallApplicationViaAppRuleUseCase.uninstall(
            rule,
            container = inContainer,
        )

        // This runs only after uninstall returns. checkExistence is false, so install is asked not
        // to check for an existing app.
        installApplicationViaAppRuleUseCase.install(
            rule,
            isInContainer = inContainer,
            checkExistence = false
        )
    }

    companion object {
        private const val TAG = "ReinstallApplicationViaAppRuleUseCaseImpl"
    }
}
