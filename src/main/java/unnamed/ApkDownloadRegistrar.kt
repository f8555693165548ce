/*
 * Records an APK download start event for the given app rule, but only when the monitor settings
 * enable that event.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppRule

internal class ApkDownloadRegistrar(
    private val input: FetchCorporateApkUseCaseImpl,
    private val rule: AppRule,
) : () -> Unit {
    override fun invoke() {
        if (input.monitorSettingsRepository.registerApkDownloadEvent) {
            input.appEventRepository.registerApkDownloadStarted(rule)
        }
    }
}
