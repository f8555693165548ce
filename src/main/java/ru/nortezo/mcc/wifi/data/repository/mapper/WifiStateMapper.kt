/*
 * Fixes the generic ModelMapper to turn an integer Wi-Fi state into a WifiState.
 */
package ru.nortezo.mcc.wifi.data.repository.mapper

import ru.nortezo.mcc.wifi.domain.model.WifiState

import unnamed.ModelMapper

internal interface WifiStateMapper : ModelMapper<Int, WifiState>
