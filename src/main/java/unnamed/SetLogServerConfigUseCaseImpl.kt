/*
 * Logs the given log-server config, including its string form, at debug level, then stores it
 * through the config accessor.
 */
package unnamed

import ru.nortezo.mcc.configuration.model.LogServerConfig

class SetLogServerConfigUseCaseImpl(private val repository: LogConfigAccessor) :
    SetLogServerConfigUseCase {
    override operator fun invoke(config: LogServerConfig) {
        AppLogger.debug(TAG, "Set $config")
        repository.setLogServerConfig(config)
    }

    companion object {
        private const val TAG = "SetLogServerConfigUseCaseImpl"
    }
}
