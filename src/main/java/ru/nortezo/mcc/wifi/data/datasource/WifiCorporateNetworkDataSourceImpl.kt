/*
 * Stores corporate Wi-Fi networks in the given SharedPreferences, one entry per SSID key, by
 * reusing the inherited put, getIfExist and delete. The network object itself is the stored value,
 * and reads pass a fresh empty Corporate as the default.
 */
package ru.nortezo.mcc.wifi.data.datasource

import android.content.SharedPreferences
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

class WifiCorporateNetworkDataSourceImpl(private val prefs: SharedPreferences) :
    SharedPrefsDataSourceImpl(prefs), WifiCorporateNetworkDataSource {

    override fun add(wifiNetwork: WifiNetwork.Corporate) = put(wifiNetwork.ssid, wifiNetwork)

    /**
     * Calls the inherited delete(String) overload with the SSID as the key.
     */
    override fun delete(wifiNetwork: WifiNetwork.Corporate) = delete(wifiNetwork.ssid)

    override fun get(ssid: String) = getIfExist(ssid, WifiNetwork.Corporate())

    /**
     * Every key in prefs is read as a network, so these preferences must hold only entries written
     * by add.
     */
    override fun getAll() = prefs.all.keys.map { get(it, WifiNetwork.Corporate()) }
}
