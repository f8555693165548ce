package unnamed

import ru.nortezo.mcc.configuration.model.LogServerConfig

/**
 * Stores a new log server configuration.
 */
interface SetLogServerConfigUseCase {
    operator fun invoke(config: LogServerConfig)

    fun execute(config: LogServerConfig) = invoke(config)
}
