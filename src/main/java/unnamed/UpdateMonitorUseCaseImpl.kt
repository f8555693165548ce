/*
 * Upgrades the monitor application itself, either from an app rule or from an auto-update config.
 * onResult halts and empties the assignable queue, saves the application management config with
 * the current unknown sources setting, then marks the update as in progress around
 * applyMonitorUpdate. If the upgrade throws, the queue is restored and restarted; on success it
 * stays stopped, and the updating flag is cleared in both cases.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.info.domain.MonitorInfo

class UpdateMonitorUseCaseImpl(
    private val assignableQueue: AssignableQueue,
    private val autoUpdateRepository: AutoUpdateRepository,
    private val getApplicationManagementConfigUseCase: GetApplicationManagementConfigUseCase,
    internal val installApplicationViaAppRuleUseCase: InstallApplicationViaAppRuleUseCase,
    internal val installApplicationUseCase: InstallApplicationUseCase,
    private val monitorInfo: MonitorInfo,
    internal val retrieveApkUseCase: RetrieveApkUseCase,
    private val setApplicationManagementConfigUseCase: SetApplicationManagementConfigUseCase,
    private val unknownSourcesConfigProvider: UnknownSourcesConfigProvider,
    private val getCurrentKioskScreenLockConfigUseCase: GetCurrentKioskScreenLockConfigUseCase,
    private val removeScreenLockUseCase: ScreenLockConfigListener
) : UpdateMonitorUseCase {

    override fun onResult(am: AppUpdateTarget) {
        AppLogger.info(TAG, "Upgrading monitor")

        assignableQueue.stop()
        assignableQueue.cancelRunning()
        assignableQueue.clear()

        val config = getApplicationManagementConfigUseCase.getApplicationManagementConfig().copy(
            unknownSourcesConfigProvider.get()
        )
        setApplicationManagementConfigUseCase.execute(config)
        AppLogger.info(TAG, "Unknown sources config saved")

        autoUpdateRepository.setUpdating(true)
        try {
            applyMonitorUpdate(am)
        } catch (e: Throwable) {
            AppLogger.error(TAG, "Monitor upgrade failed", e)
            assignableQueue.restore()
            assignableQueue.start()
        }

        autoUpdateRepository.setUpdating(false)
    }

    private fun applyMonitorUpdate(am: AppUpdateTarget) {
        // An active kiosk blocks the update unless its settings allow disabling it; error throws
        // IllegalStateException, which onResult catches as a failed upgrade.
        getCurrentKioskScreenLockConfigUseCase.getKioskConfig()?.let { kioskScreenLockConfig ->
            if (kioskScreenLockConfig.settings.kioskLockSettings.disableKioskOnMonitorUpdate) {
                removeScreenLockUseCase.setScreenLock(kioskScreenLockConfig, false)
            } else {
                AppLogger.warn(TAG, "Skip updating monitor, kiosk is active")

                error("Monitor update is not possible, kiosk is active")
            }
        }

        when (am) {
            is AppUpdateTarget.ByAppRule -> {
                val appRule = am.appRule
                // runBlocking blocks the calling thread until the coroutine finishes.
                runBlocking { ApplyAppRuleCoroutine(this@UpdateMonitorUseCaseImpl, appRule).invokeSuspend() }
            }
            is AppUpdateTarget.ByAutoUpdateConfig -> {
                val autoUpdateConfig = am.autoUpdateConfig
                // Config path: releases monitorInfo, downloads the APK from the config URL with a
                // no-op progress callback, and installs it under the fixed package name.
                monitorInfo.release()
                val apk = runBlocking { retrieveApkUseCase.retrieveApk(autoUpdateConfig.url) {} }
                // A CONTAINER deploy location makes the install corporate; any other location does
                // not.
                val corporate = monitorInfo.deployLocation == DeployLocation.CONTAINER
                runBlocking { installApplicationUseCase.install(packageFull, apk, corporate, false) }
            }
        }
    }

    companion object {
        private const val TAG = "UpdateMonitorUseCaseImpl"
        private const val packageFull: String = "ru.nortezo.mcc"
    }
}
