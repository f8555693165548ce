/*
 * Keeps saved Wi-Fi networks in two stores, picking the store by whether a network is Corporate or
 * Personal, and signals every successful change through a shared flow. add and delete route the
 * network to its store and then emit a Unit to observers. get and getAll ask the personal store
 * first and then the corporate one. Each store is fetched from its factory on every access rather
 * than held by the repository.
 */
package ru.nortezo.mcc.wifi.data.repository

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.wifi.data.datasource.WifiCorporateNetworkDataSource
import ru.nortezo.mcc.wifi.data.datasource.WifiPersonalNetworkDataSource
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork
import ru.nortezo.mcc.wifi.domain.model.exception.FailedToSaveWifiNetworkInfoException
import ru.nortezo.mcc.wifi.domain.model.ssid
import unnamed.WifiNetworksRepository

class WifiNetworksRepositoryImpl(
    private val corporateWifiNetworkDataSourceFactory: DirectBootAwareLazyFactory<WifiCorporateNetworkDataSource>,
    private val personalWifiNetworkDataSourceFactory: DirectBootAwareLazyFactory<WifiPersonalNetworkDataSource>,
) : WifiNetworksRepository {

    /**
     * With replay 1 a new collector gets the last change signal at once, and with DROP_OLDEST plus
     * one extra slot, tryEmit never suspends and a burst of changes collapses into the newest
     * pending signals.
     */
    private val updatesFlow = MutableSharedFlow<Unit>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
        extraBufferCapacity = UPDATES_BUFFER_CAPACITY,
    )

    /**
     * Read through the factory on each access, so no store instance is cached here.
     */
    private val corporateWifiNetworkDataSource: WifiCorporateNetworkDataSource
        get() = corporateWifiNetworkDataSourceFactory.get()

    private val personalWifiNetworkDataSource: WifiPersonalNetworkDataSource
        get() = personalWifiNetworkDataSourceFactory.get()

    override fun add(network: WifiNetwork) {
        // Built lazily so the wrapping exception is only created when saving actually fails.
        val superException = lazy { FailedToSaveWifiNetworkInfoException(network.ssid()) }
        runCatching {
            when (network) {
                is WifiNetwork.Corporate -> corporateWifiNetworkDataSource.add(network)
                is WifiNetwork.Personal -> personalWifiNetworkDataSource.add(network)
            }
            // Emitted only after the store accepted the network; any failure above skips this line
            // and is rethrown wrapped, with the original error as its cause.
            updatesFlow.tryEmit(Unit)
        }.onFailure { throwable ->
            throw superException.value.initCause(throwable)
        }
    }

    /**
     * Unlike add, errors from the store propagate unwrapped, and no update is signalled for them.
     */
    override fun delete(network: WifiNetwork) {
        when (network) {
            is WifiNetwork.Corporate -> corporateWifiNetworkDataSource.delete(network)
            is WifiNetwork.Personal -> personalWifiNetworkDataSource.delete(network)
        }
        updatesFlow.tryEmit(Unit)
    }

    override fun get(ssid: String): WifiNetwork? {
        // If both stores hold the same SSID, the personal entry wins and the corporate store is
        // never queried.
        val network = personalWifiNetworkDataSource.get(ssid)
        return network ?: corporateWifiNetworkDataSource.get(ssid)
    }

    override fun getAll(): List<WifiNetwork> {
        val personalNetworks = personalWifiNetworkDataSource.getAll()
        // Personal networks come first in the combined list, followed by corporate ones.
        return personalNetworks + corporateWifiNetworkDataSource.getAll()
    }

    override fun observeUpdates(): Flow<Unit> = updatesFlow

    companion object {
        private const val UPDATES_BUFFER_CAPACITY = 1
    }

}
