/*
 * Combines the MDM server's target connection, kept in ServerConnectionRepository, with its
 * settings, kept in a data source obtained before device unlock, into one MdmServerConfig. Setting
 * config writes both parts and then pushes the new value to observers. The fallback connection is
 * read and written separately and is never published. Because a PublishSubject replays nothing,
 * subscribers see only values set after they subscribe.
 */
package ru.nortezo.mcc.configuration.data.repository

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import ru.nortezo.mcc.configuration.data.datasource.MdmServerConfigDataSource
import ru.nortezo.mcc.configuration.model.MdmServerConfig
import ru.nortezo.mcc.configuration.model.MdmServerSettings
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.serverconnection.domain.model.ServerConnection
import ru.nortezo.mcc.serverconnection.domain.repository.ServerConnectionRepository

import unnamed.MdmServerConfigRepository

internal class MdmServerConfigRepositoryImpl(
    private val serverConnectionRepository: ServerConnectionRepository,
    private val dataSourceFactory: DirectBootAwareLazyFactory<MdmServerConfigDataSource>,
) : MdmServerConfigRepository {
    companion object {
        private const val MDM_SERVER_TARGET_CONNECTION_KEY = "connectivity.server.mdm.targetConnection"
        private const val MDM_SERVER_FALLBACK_CONNECTION_KEY = "connectivity.server.mdm.fallbackConnection"
        private const val MDM_SERVER_SETTINGS_KEY = "connectivity.server.mdm.settings"
    }



    /**
     * getBeforeUnlock may return null. Settings reads then fall back to default MdmServerSettings
     * and settings writes are skipped, while the connection is still saved.
     */
    private val dataSource: MdmServerConfigDataSource?
        get() = dataSourceFactory.getBeforeUnlock()

    private val mdmConfigSubject = PublishSubject.create<MdmServerConfig>()

    override var config: MdmServerConfig
        get() = MdmServerConfig(
            connection = serverConnectionRepository.get(MDM_SERVER_TARGET_CONNECTION_KEY),
            settings = dataSource?.get(MDM_SERVER_SETTINGS_KEY, MdmServerSettings()) ?: MdmServerSettings(),
        )
        set(value) {
            serverConnectionRepository.save(MDM_SERVER_TARGET_CONNECTION_KEY, value.connection)
            dataSource?.put(MDM_SERVER_SETTINGS_KEY, value.settings)

            // Emitted after both writes. If the data source was null, settings read back later may
            // differ from the emitted value.
            mdmConfigSubject.onNext(value)
        }

    override var fallbackConnection: ServerConnection?
        get() = serverConnectionRepository.get(MDM_SERVER_FALLBACK_CONNECTION_KEY)
        set(value) {
            serverConnectionRepository.save(MDM_SERVER_FALLBACK_CONNECTION_KEY, value)
        }



    /**
     * Hands out the subject as an Observable; this class never completes or errors it.
     */
    override fun observerConfig(): Observable<MdmServerConfig> {
        return mdmConfigSubject
    }
}
