/*
 * Stores and applies the file-logging configuration. The given config is used, or a default
 * LogFileConfig when file-log settings are off in monitor settings. That config is saved to the
 * accessor and then passed to LogConfigApplier as a Bundle of logging keys.
 */
package unnamed

import android.os.Bundle
import ru.nortezo.mcc.configuration.domain.repository.MonitorSettingsRepository
import ru.nortezo.mcc.configuration.model.LogFileConfig
import java.util.concurrent.TimeUnit

class LogFileConfigUseCase(
    private val repository: LogConfigAccessor,
    private val monitorSettingsRepository: MonitorSettingsRepository,
) : LogFileConfigUseCaseContract {

    override fun set(config: LogFileConfig) {
        val effectiveConfig = when {
            !monitorSettingsRepository.logFileSettingsEnabled -> LogFileConfig()
            else -> config
        }

        Logger.debug(TAG, "Set $effectiveConfig")

        // The config is saved before LogConfigApplier runs, so a throw from configure leaves it
        // stored but not applied.
        repository.setLogFileConfig(effectiveConfig)

        val extras = Bundle().apply {
            putBoolean("safephone.log.fileLog.enabled", effectiveConfig.enabled)
            putInt("safephone.log.fileLog.maxFiles", effectiveConfig.maxFiles)
            putString("safephone.log.fileLog.level", effectiveConfig.level.label)
            putLong("safephone.log.fileLog.rotationFileSizeKb", effectiveConfig.maxFileSizeKb)
            putString("safephone.log.fileLog.dir", "logs/splog")
            putString("safephone.log.fileLog.baseFileName", "monitor")
            // The interval is converted from seconds to milliseconds, so 3600 s is sent as 3600000
            // ms. The size stays in KB, and the directory and base file name are fixed.
            putLong(
                "safephone.log.fileLog.rotationIntervalMillis",
                TimeUnit.SECONDS.toMillis(effectiveConfig.rotationIntervalSeconds)
            )
        }

        LogConfigApplier.configure(extras)
    }

    companion object {
        private const val TAG = "SetLogFileConfigUseCaseImpl"
    }
}
