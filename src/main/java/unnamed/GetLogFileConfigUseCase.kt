package unnamed

import ru.nortezo.mcc.configuration.model.LogFileConfig

/**
 * The stored log file config.
 */
interface GetLogFileConfigUseCase {
    operator fun invoke(): LogFileConfig
}
