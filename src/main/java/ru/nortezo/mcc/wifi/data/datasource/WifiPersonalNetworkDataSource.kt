/*
 * Declares storage of personal Wi-Fi networks: list all, add, delete, and look up one by SSID.
 */
package ru.nortezo.mcc.wifi.data.datasource

import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

interface WifiPersonalNetworkDataSource {

    fun getAll(): List<WifiNetwork.Personal>

    fun add(wifiNetwork: WifiNetwork.Personal)

    fun delete(wifiNetwork: WifiNetwork.Personal)

    fun get(ssid: String): WifiNetwork.Personal?
}
