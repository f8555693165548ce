package ru.nortezo.mcc.wifi.domain.model

/**
 * Checks if it is a personal [WifiSecurityClass].
 *
 * @return *true* if it is a personal [WifiSecurityClass] else *false*.
 */
fun WifiSecurityType.isPersonalSecurityClass() =
    when (this) {
        // Every other type, including UNKNOWN, is treated as not personal.
        WifiSecurityType.DPP,
        WifiSecurityType.OPEN,
        WifiSecurityType.OWE,
        WifiSecurityType.PSK,
        WifiSecurityType.WAPI_PSK,
        WifiSecurityType.WEP -> true

        else -> false
    }
