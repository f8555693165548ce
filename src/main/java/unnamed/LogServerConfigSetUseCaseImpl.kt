/*
 * Applies a new HTTP log export server config by logging it at debug level under a fixed tag, then
 * passing it unchanged to the config accessor's setter.
 */
package unnamed

import ru.nortezo.mcc.configuration.model.LogHttpExportServerConfig

/**
 * Имплементация изменения конфига отправки логов
 */
internal class LogServerConfigSetUseCaseImpl(
    private val repository: LogConfigAccessor,
) : LogExportConfigListener {

    override fun apply(config: LogHttpExportServerConfig) {
        Logger.debug(
            tag = LOG_TAG,
            message = "Set $config",
        )
        repository.setLogHttpExportServerConfig(config)
    }

    private companion object {

        const val LOG_TAG = "SetLogServerConfigSendUseCaseImpl"
    }
}
