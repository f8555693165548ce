/*
 * Blocks the calling thread on the repository to load the auto-update config. It then stops and
 * resets monitorInfo before any version check, so both happen whether or not an update is found.
 * Last, it compares a fixed current version with the config's appVersion.
 */
package unnamed

import kotlinx.coroutines.runBlocking

import ru.nortezo.mcc.applications.model.AppVersion
import ru.nortezo.mcc.info.domain.MonitorInfo

class GetMonitorAutoUpdateConfigUseCaseImpl(
    private val monitorInfo: MonitorInfo,
    private val autoUpdateRepository: AutoUpdateRepository
) : GetMonitorAutoUpdateConfigUseCase {
    override fun checkForUpdate(): AppUpdateTarget {
        val autoUpdateConfig = runBlocking { autoUpdateRepository.getAutoUpdateConfig() }
        monitorInfo.stop()
        monitorInfo.reset()
        val currentVersion = AppVersion("8.3.0.5", 8030005)
        logger.debug(
            SOURCE, "currentVersion=$currentVersion" +
                    " targetVersion=${autoUpdateConfig.appVersion}"
        )
        if (autoUpdateConfig.appVersion != null && currentVersion < autoUpdateConfig.appVersion) {
            return AppUpdateTarget.ByAutoUpdateConfig(autoUpdateConfig)
        }
        throw VersionMismatchException(currentVersion, autoUpdateConfig.appVersion)
    }

    private companion object {
        private const val SOURCE = "GetMonitorAutoUpdateConfigUseCaseImpl"
    }
}
