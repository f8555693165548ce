package ru.nortezo.mcc.wifi.data.repository.mapper

import ru.nortezo.mcc.wifi.domain.model.WifiState

import unnamed.AdminExtrasMapper2

/**
 * Converts a raw Wi-Fi state code into a WifiState.
 */
internal interface WifiStateMapper : AdminExtrasMapper2<Int, WifiState>
