/*
 * Keeps two Wi-Fi restriction settings, each under its own key in the connectivity.wifi namespace:
 * the policy state as a WifiPolicyState enum and the untrusted-networks flag as an optional
 * boolean. Setters hand their nullable values directly to putOrDelete, and getters read through
 * getIfExist.
 */
package ru.nortezo.mcc.networkrestrictions.data.repository

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import ru.nortezo.mcc.networkrestrictions.data.datasource.WifiRestrictionsDataSource
import ru.nortezo.mcc.networkrestrictions.domain.model.WifiPolicyState
import unnamed.WifiRestrictionsRepository

class WifiRestrictionsRepositoryImpl(
    private val dataSourceFactory: DirectBootAwareLazyFactory<WifiRestrictionsDataSource>
) : WifiRestrictionsRepository {

    override fun setWifiState(state: WifiPolicyState?) {
        dataSource.putOrDelete(WIFI_STATE_KEY, state)
    }
    /**
     * The enum is read by passing its class to getIfExist, not a default value, so
     * WifiPolicyState.DEFAULT is not supplied as a fallback here.
     */
    override fun getWifiState(): WifiPolicyState? =
        dataSource.getIfExist(WIFI_STATE_KEY, WifiPolicyState::class)

    override fun setUntrustedNetworks(untrustedNetworks: Boolean?) {
        dataSource.putOrDelete(UNTRUSTED_NETWORKS_KEY, untrustedNetworks)
    }
    /**
     * Unlike the policy state, this flag is read with an explicit default argument of true.
     */
    override fun getUntrustedNetworks(): Boolean? =
        dataSource.getIfExist(UNTRUSTED_NETWORKS_KEY, UNTRUSTED_NETWORKS_DEFAULT)

    /**
     * Its type is inferred from the factory, and it is resolved again on each access rather than
     * cached.
     */
    private val dataSource get() = dataSourceFactory.get()

    companion object {
        private const val WIFI_STATE_KEY = "connectivity.wifi.wifiState"
        private const val UNTRUSTED_NETWORKS_KEY = "connectivity.wifi.untrustedNetworks"
        private const val UNTRUSTED_NETWORKS_DEFAULT = true
    }
}
