/*
 * Holds the time of the last Wi-Fi scan in memory, null until set.
 */
package ru.nortezo.mcc.wifi.data.repository

import unnamed.WifiNetworksScanInfoRepository

class WifiNetworksScanInfoRepositoryImpl : WifiNetworksScanInfoRepository {

    override var lastScanTime: Long? = null

}
