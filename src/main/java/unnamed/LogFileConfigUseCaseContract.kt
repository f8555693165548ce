package unnamed

import ru.nortezo.mcc.configuration.model.LogFileConfig

/**
 * Stores the log file config and applies it to the file log.
 */
interface LogFileConfigUseCaseContract {
    fun set(config: LogFileConfig)

    operator fun invoke(config: LogFileConfig) = set(config)

    fun execute(config: LogFileConfig) = set(config)
}
