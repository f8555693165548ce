package ru.nortezo.mcc.wifi.domain.model

/**
 * Provides the [WifiNetwork] attemptConnect flag.
 */
fun WifiNetwork.attemptConnect() =
    when (this) {
        is WifiNetwork.Corporate -> attemptConnect
        is WifiNetwork.Personal -> attemptConnect
    }

/**
 * Provides [WifiNetwork] SSID.
 */
fun WifiNetwork.ssid() =
    when (this) {
        is WifiNetwork.Corporate -> ssid
        is WifiNetwork.Personal -> ssid
    }
