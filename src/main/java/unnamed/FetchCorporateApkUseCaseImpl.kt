/*
 * Fetches the APK for an app rule by resolving its download URL, then retrieving the file through
 * RetrieveApkUseCase with an ApkDownloadRegistrar bound to this instance and the rule. It returns
 * the local path. Any failure is logged, recorded against the rule through appEventRepository,
 * then rethrown unchanged.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository

class FetchCorporateApkUseCaseImpl(
        private val retrieveApkUseCase: RetrieveApkUseCase,
        internal val appEventRepository: AppRegistrationListener,
        internal val monitorSettingsRepository: MonitorSettingsRepository,
        private val getApkDownloadUrlByAppRuleUseCase: GetApkDownloadUrlByAppRuleUseCase,
) : FetchCorporateApkUseCase {

    override suspend fun fetch(appRule: AppRule): String {
        // Catching Throwable also catches coroutine cancellation, which is then recorded as a
        // download error before being rethrown.
        return try {
            val apkDownloadUrl = getApkDownloadUrlByAppRuleUseCase(appRule)
            // Retrieves corporate APK.
            val localUrl = retrieveApkUseCase.retrieveApk(apkDownloadUrl, ApkDownloadRegistrar(this, appRule))
            // Returns path to the retrieved APK.
            localUrl
        } catch (exc: Throwable) {
            Logger2.instance.warning(TAG, "Failed to fetch APK", exc)
            appEventRepository.registerApkDownloadError(appRule, exc)
            throw exc
        }
    }

    companion object {
        private const val TAG = "FetchCorporateApkUseCaseImpl"
    }

}
