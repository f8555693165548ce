/*
 * Stores personal Wi-Fi networks in the given SharedPreferences, one entry per SSID key, by
 * reusing the inherited put, getIfExist and delete. The network object itself is the stored value,
 * and reads pass a fresh empty Personal as the default.
 */
package ru.nortezo.mcc.wifi.data.datasource

import android.content.SharedPreferences
import ru.nortezo.mcc.util.sharedprefs.SharedPrefsDataSourceImpl
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

class WifiPersonalNetworkDataSourceImpl(private val prefs: SharedPreferences) :
    SharedPrefsDataSourceImpl(prefs), WifiPersonalNetworkDataSource {

    override fun add(wifiNetwork: WifiNetwork.Personal) = put(wifiNetwork.ssid, wifiNetwork)

    override fun delete(wifiNetwork: WifiNetwork.Personal) = delete(wifiNetwork.ssid)

    /**
     * Returns null when no entry exists for the SSID.
     */
    override fun get(ssid: String) = getIfExist(ssid, WifiNetwork.Personal())

    /**
     * Every key in prefs is read as a network, so these preferences must hold only entries written
     * by add.
     */
    override fun getAll() = prefs.all.keys.map { get(it, WifiNetwork.Personal()) }
}
