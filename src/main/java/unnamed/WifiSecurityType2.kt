package unnamed

internal enum class WifiSecurityType {
    NONE,
    ENHANCED_OPEN,
    WEP,
    WPA_WPA2_PSK,
    WPA3_PSK;

    /**
     * The empty companion lets extension members be declared on the type itself.
     */
    companion object
}
