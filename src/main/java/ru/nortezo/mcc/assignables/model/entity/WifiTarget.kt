/*
 * Profile target naming a Wi-Fi network by its SSID string, handled by
 * AssignableTargetGsonAdapter.
 */
package ru.nortezo.mcc.assignables.model.entity

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(AssignableTargetGsonAdapter::class)
data class WifiTarget(val ssid: String) : ProfileTarget()
