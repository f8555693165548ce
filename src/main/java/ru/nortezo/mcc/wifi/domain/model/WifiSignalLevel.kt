/*
 * Lists signal strength levels, declared in order from MAX down to NULL.
 */
package ru.nortezo.mcc.wifi.domain.model

enum class WifiSignalLevel {
    MAX,
    GOOD,
    NORMAL,
    WEAK,
    NULL
}
