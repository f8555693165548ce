package unnamed

import ru.nortezo.mcc.configuration.model.LogServerConfig

/**
 * The stored log server config.
 */
interface LogServerConfigSource {
    val logServerConfig: LogServerConfig

    operator fun invoke(): LogServerConfig = logServerConfig
}
