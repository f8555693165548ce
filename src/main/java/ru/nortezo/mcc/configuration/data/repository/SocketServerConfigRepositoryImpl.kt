/*
 * Persists the socket server configuration and announces changes to it. The target connection is
 * stored through ServerConnectionRepository, and the settings are stored in a data source fetched
 * from the factory on each access. Assigning config writes both parts and then pushes the new
 * value through a PublishSubject that observeConfig exposes. Reading config and changing the
 * fallback connection emit nothing.
 */
package ru.nortezo.mcc.configuration.data.repository

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import ru.nortezo.mcc.configuration.data.datasource.SocketServerConfigDataSource
import ru.nortezo.mcc.configuration.model.SocketServerConfig
import ru.nortezo.mcc.configuration.model.SocketServerSettings
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import ru.nortezo.mcc.serverconnection.domain.repository.ServerConnectionRepository
import unnamed.SocketServerConfigRepository

/**
 * Keys shared with ServerConnectionRepository and the data source; the target and fallback
 * connections are stored under distinct keys.
 */
private const val SOCKET_SERVER_TARGET_CONNECTION_KEY = "connectivity.server.socket.targetConnection"
private const val SOCKET_SERVER_FALLBACK_CONNECTION_KEY = "connectivity.server.socket.fallbackConnection"
private const val SOCKET_SERVER_SETTINGS_KEY = "connectivity.server.socket.settings"

/**
 * Сохранение конфигурации сокет-сервера
 */
class SocketServerConfigRepositoryImpl(
    private val serverConnectionRepository: ServerConnectionRepository,
    private val dataSourceFactory: DirectBootAwareLazyFactory<SocketServerConfigDataSource>
) : SocketServerConfigRepository {

    /**
     * События об изменении конфигурации
     */
    private val ssConfigSubject: PublishSubject<SocketServerConfig> = PublishSubject.create()

    /**
     * Null when the factory yields no source; settings then read as a fresh SocketServerSettings()
     * and setter writes of settings are skipped.
     */
    private val dataSource: SocketServerConfigDataSource?
        get() = dataSourceFactory.getBeforeUnlock()

    override var config: SocketServerConfig
        /**
         * Получение текущей конфигурации
         */
        get() = SocketServerConfig(
            connection = serverConnectionRepository.get(SOCKET_SERVER_TARGET_CONNECTION_KEY),
            settings = dataSource?.get(SOCKET_SERVER_SETTINGS_KEY, SocketServerSettings()) ?: SocketServerSettings()
        )
        /**
         * Сохранение конфигурации
         */
        set(value) {
            // Storage happens before emission, so a subscriber reading config from onNext sees the
            // stored connection. When dataSource is null, the emitted settings are not stored and
            // a later read returns defaults.
            serverConnectionRepository.save(SOCKET_SERVER_TARGET_CONNECTION_KEY, value.connection)
            dataSource?.put(SOCKET_SERVER_SETTINGS_KEY, value.settings)
            ssConfigSubject.onNext(value)
        }

    override var fallbackConnection: ServerConnection?
        get() = serverConnectionRepository.get(SOCKET_SERVER_FALLBACK_CONNECTION_KEY)
        set(value) {
            // Not published on observeConfig; only assignments to config emit.
            serverConnectionRepository.save(SOCKET_SERVER_FALLBACK_CONNECTION_KEY, value)
        }

    /**
     * Любое изменение конфигурации сокет-сервера
     */
    override fun observeConfig(): Observable<SocketServerConfig> {
        // A PublishSubject replays nothing, so a new subscriber gets only later assignments and
        // must read config for the current value.
        return ssConfigSubject
    }
}
