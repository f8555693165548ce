/*
 * Removes an app described by an AppRule. When silent management is allowed, it uninstalls through
 * the uninstall use case. Otherwise it records an UNINSTALL action for the user to carry out. Any
 * failure, including one from the silent-management check, is logged, registered as an uninstall
 * error and rethrown.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.UserManagedAppAction

class UninstallApplicationViaAppRuleUseCaseImpl(
    val checkShouldManageAppsSilentlyUseCase: CheckShouldManageAppsSilentlyUseCase,
    val userManagedAppRepository: UserManagedAppRepository,
    val uninstallApplicationUseCase: UninstallApplicationUseCase,
    val registerAppUninstallErrorUseCase: RegisterAppUninstallErrorUseCase
) : UninstallApplicationViaAppRuleUseCase {

    override suspend fun uninstall(appRule: AppRule, container: Boolean) {
        AppLogger.debug(TAG, "Uninstall ${appRule.uid}, container=$container")

        try {
            if (!checkShouldManageAppsSilentlyUseCase.execute()) {
                userManagedAppRepository.set(appRule, UserManagedAppAction.UNINSTALL, null)
            } else {
                uninstallApplicationUseCase.uninstall(appRule.uid, container)
            }
        } catch (e: Throwable) {
            AppLogger.error(TAG, "Failed to uninstall ${appRule.uid}, container=$container", e)
            registerAppUninstallErrorUseCase.register(appRule, container, e)

            // Rethrowing lets the caller see the failure, and it means the success log below runs
            // only when nothing threw.
            throw e
        }

        AppLogger.debug(TAG, "Successfully uninstalled ${appRule.uid}, container=$container")
    }

    private companion object {
        const val TAG = "UninstallApplicationViaAppRuleUseCaseImpl"
    }
}
