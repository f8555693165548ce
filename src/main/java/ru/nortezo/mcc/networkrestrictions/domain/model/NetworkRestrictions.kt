/*
 * Holds the network restrictions as a single, non-null Wi-Fi policy state that is compared by
 * value.
 */
package ru.nortezo.mcc.networkrestrictions.domain.model

data class NetworkRestrictions(
    val wifiPolicyState: WifiPolicyState,
)
