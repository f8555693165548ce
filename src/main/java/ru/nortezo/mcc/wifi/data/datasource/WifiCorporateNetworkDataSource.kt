/*
 * Declares storage of corporate Wi-Fi networks: list all, add, delete, and look up one by SSID.
 */
package ru.nortezo.mcc.wifi.data.datasource

import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

interface WifiCorporateNetworkDataSource {

    fun getAll(): List<WifiNetwork.Corporate>

    fun add(wifiNetwork: WifiNetwork.Corporate)

    fun delete(wifiNetwork: WifiNetwork.Corporate)

    fun get(ssid: String): WifiNetwork.Corporate?
}
