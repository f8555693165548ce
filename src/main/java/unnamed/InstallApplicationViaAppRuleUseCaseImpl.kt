/*
 * Installs an application described by an AppRule: it fetches the APK, then either installs it
 * directly when apps are managed silently, or validates it and stores a pending user-managed
 * install or update action. Any failure along the way is logged, reported with a message from the
 * formatter and rethrown, so the success log is written only when every step completed.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.UserManagedAppAction

class InstallApplicationViaAppRuleUseCaseImpl(
    private val apkValidator: ApkValidator,
    private val fetchCorporateApkUseCase: FetchCorporateApkUseCase,
    private val checkShouldManageAppsSilentlyUseCase: CheckShouldManageAppsSilentlyUseCase,
    private val userManagedAppRepository: UserManagedAppRepository,
    private val installApplicationUseCase: InstallApplicationUseCase,
    private val registerAppInstallErrorUseCase: AppInstallErrorReporter,
    private val maybeDeleteApkUseCase: RuleConsumer,
    private val availableSpaceExceptionMessageMapper: ThrowableFormatter,
) : InstallApplicationViaAppRuleUseCase {

    override suspend fun install(appRule: AppRule, isContainer: Boolean, isUpdate: Boolean) {
        AppLogger.debug(
            TAG,
            StringBuilderFactory.create("Install ")
                .append(appRule.uid)
                .append(", container=")
                .append(isContainer)
                .toString(),
        )

        try {
            val apkFile = fetchCorporateApkUseCase.fetch(appRule)

            // Silent path: installs with the fourth argument false, then hands the file to
            // maybeDeleteApkUseCase.
            if (checkShouldManageAppsSilentlyUseCase.execute()) {
                installApplicationUseCase.install(
                    appRule.uid,
                    apkFile,
                    isContainer,
                    false,
                )
                // The first argument is left at its default value
                maybeDeleteApkUseCase.accept(
                    null, apkFile
                )
            } else {
                // Non-silent path: if validation throws, control goes to the catch below and no
                // action is stored.
                apkValidator.validate(
                    appRule.uid,
                    apkFile,
                )
                // isUpdate true stores UPDATE and false stores INSTALL, alongside the rule and APK
                // file.
                val action = if (isUpdate) {
                    UserManagedAppAction.UPDATE
                } else {
                    UserManagedAppAction.INSTALL
                }
                userManagedAppRepository.set(appRule, action, apkFile)
            }

        } catch (exception: Throwable) {
            AppLogger.error(
                TAG,
                StringBuilderFactory.create("Failed to install ")
                    .append(appRule.uid)
                    .append(", container=")
                    .append(isContainer)
                    .toString(),
                exception,
            )

            // The formatter may yield null, which is passed on as the error message.
            val errorMessage: String? = availableSpaceExceptionMessageMapper.describe(exception)
            registerAppInstallErrorUseCase.reportInstallError(appRule, isContainer, exception, errorMessage)

            // Rethrown after reporting so callers still see the original failure.
            throw exception
        }

        AppLogger.debug(
            TAG, StringBuilderFactory.create("Successfully install ")
                .append(appRule.uid)
                .append(", container=")
                .append(isContainer)
                .toString()
        )
    }

    private companion object {
        private const val TAG = "InstallApplicationViaAppRuleUseCaseImpl"
    }
}
