/*
 * Lists the connection states that can be reported for a Wi-Fi network.
 */
package ru.nortezo.mcc.wifi.domain.model

enum class WifiConnectionStatus {
    CONNECTED,
    CONNECTING,
    DISCONNECTED,
    UNINITIALIZED,
    UNKNOWN
}
