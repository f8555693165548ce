/*
 * Restores screen lock configs when none is active, then locks the screen with the resulting
 * current config. Stored configs are merged with recoverable backups, and backups are read only
 * for a device admin. A user-launched restore keeps every config and marks Kiosk configs for
 * automatic recovery. Otherwise only configs already flagged recoverAutomatically are kept.
 */
package unnamed

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

class ScreenLockRestorer(
    private val screenLockConfigRepository: ScreenLockConfigRepository,
    private val lockScreenUseCase: LockScreenUseCase,
) : MaybeRestoreScreenLockUseCase {

    override fun restore(isDeviceAdmin: Boolean, launchedByUser: Boolean) {
        LogDispatcher.instance.info(TAG, "[execute]")

        // An active config means there is nothing to restore.
        if (screenLockConfigRepository.currentConfig !is ScreenLockConfig.None) {
            return
        }

        LogDispatcher.instance.info(TAG, "[execute] restoring lock from back up")

        val backups = if (isDeviceAdmin) screenLockConfigRepository.getRecoverableConfigs() else emptyList()
        val configs = buildList {
            // Stored configs come before backups in the list passed to putAllConfigs.
            addAll(screenLockConfigRepository.getConfigs())
            addAll(backups)
        }.filter { launchedByUser || it.recoverAutomatically }

        LogDispatcher.instance.verbose(TAG, "[execute] found configs=$configs")

        val configsToSave = if (launchedByUser) configs.withAutoRecovery() else configs
        screenLockConfigRepository.putAllConfigs(configsToSave, false)

        if (launchedByUser && isDeviceAdmin) {
            screenLockConfigRepository.updateRecoveryConfigs(backups.withAutoRecovery())
        }

        // Re-read after saving. If the saved configs still leave None, no lock is applied.
        val config = screenLockConfigRepository.currentConfig
        if (config is ScreenLockConfig.None) {
            return
        }

        lockScreenUseCase.execute(config)
    }

    /**
     * Only Kiosk configs are copied with the flag set; other types pass through unchanged.
     */
    fun List<ScreenLockConfig>.withAutoRecovery(): List<ScreenLockConfig> =
        map { config ->
            when (config) {
                is ScreenLockConfig.Kiosk -> config.copy(recoverAutomatically = true)
                else -> config
            }
        }

    private companion object {

        private const val TAG = "MaybeRestoreScreenLockUseCaseImpl"
    }
}
