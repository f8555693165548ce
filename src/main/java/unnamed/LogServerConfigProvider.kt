package unnamed

import ru.nortezo.mcc.configuration.model.LogServerConfig

class LogServerConfigProvider(private val repository: LogConfigAccessor) : LogServerConfigSource {
    /**
     * Read from the repository on every access; this class keeps no copy.
     */
    override val logServerConfig: LogServerConfig
        get() = repository.logServerConfig
}
