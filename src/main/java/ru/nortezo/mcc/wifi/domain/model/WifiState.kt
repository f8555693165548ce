/*
 * Whether Wi-Fi is on or off, with UNKNOWN as a third state.
 */
package ru.nortezo.mcc.wifi.domain.model

/**
 * Wi-Fi state.
 */
enum class WifiState {
    ENABLED,
    DISABLED,
    UNKNOWN
}
