/*
 * Lists the three Wi-Fi policy modes and names user-controlled as the default one.
 */
package ru.nortezo.mcc.networkrestrictions.domain.model

enum class WifiPolicyState {
    ALWAYS_ON,
    ALWAYS_OFF,
    USER_CONTROLLED;
    companion object {
        val DEFAULT = USER_CONTROLLED
    }
}
