/*
 * Downloads the APK from the configured update URL through the updater's retrieval use case,
 * passing an empty callback.
 */
package unnamed

import ru.nortezo.mcc.autoupdate.domain.model.AutoUpdateConfig

class AutoUpdateCheckLambda(
    private val updater: UpdateMonitorUseCaseImpl,
    private val config: AutoUpdateConfig,
) {
    suspend operator fun invoke(): Any? {
        return updater.retrieveApkUseCase.retrieveApk(config.url, {})
    }
}
