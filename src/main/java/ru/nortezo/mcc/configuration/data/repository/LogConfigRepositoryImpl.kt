/*
 * Exposes four log settings as get/set pairs over one data source, each under its own key: server,
 * HTTP export server, file and UDP. Every getter passes a default-constructed config as the
 * fallback, and every setter writes the whole object back under the same key. The data source is
 * looked up through the factory on each call rather than stored.
 */
package ru.nortezo.mcc.configuration.data.repository

import ru.nortezo.mcc.configuration.data.datasource.LogConfigDataSource
import ru.nortezo.mcc.configuration.model.LogFileConfig
import ru.nortezo.mcc.configuration.model.LogHttpExportServerConfig
import ru.nortezo.mcc.configuration.model.LogServerConfig
import ru.nortezo.mcc.configuration.model.LogUdpConfig
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory

import unnamed.LogConfigAccessor

internal class LogConfigRepositoryImpl(
    private val dataSourceFactory: DirectBootAwareLazyFactory<LogConfigDataSource>,
) : LogConfigAccessor {
    companion object {
        /**
         * Changing any of these key strings makes values already stored under the old key
         * unreachable through this class.
         */
        private const val LOG_SERVER_CONFIG_KEY = "log.serverConfig"
        /**
         * Key for the HTTP export server config, used by both its getter and its setter despite
         * the non-KEY suffix.
         */
        private const val LOG_SERVER_CONFIG_SEND = "log.httpExportServerConfig"
        private const val LOG_FILE_CONFIG_KEY = "log.fileConfig"
        private const val LOG_UDP_CONFIG_KEY = "log.udpConfig"
    }



    private val dataSource: LogConfigDataSource
        get() = dataSourceFactory.get()

    override fun getLogServerConfig(): LogServerConfig =
        dataSource.get(LOG_SERVER_CONFIG_KEY, LogServerConfig())

    override fun setLogServerConfig(value: LogServerConfig) {
        dataSource.put(LOG_SERVER_CONFIG_KEY, value)
    }

    override fun getLogHttpExportServerConfig(): LogHttpExportServerConfig =
        dataSource.get(LOG_SERVER_CONFIG_SEND, LogHttpExportServerConfig())

    override fun setLogHttpExportServerConfig(value: LogHttpExportServerConfig) {
        dataSource.put(LOG_SERVER_CONFIG_SEND, value)
    }

    override fun getLogFileConfig(): LogFileConfig =
        dataSource.get(LOG_FILE_CONFIG_KEY, LogFileConfig())

    override fun setLogFileConfig(value: LogFileConfig) {
        dataSource.put(LOG_FILE_CONFIG_KEY, value)
    }

    override fun getLogUdpConfig(): LogUdpConfig =
        dataSource.get(LOG_UDP_CONFIG_KEY, LogUdpConfig())

    override fun setLogUdpConfig(value: LogUdpConfig) {
        dataSource.put(LOG_UDP_CONFIG_KEY, value)
    }
}
