package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiSecurityType

/** The security types the kiosk's Wi-Fi form offers, each with the network security type it configures. */
enum class WifiSecurityType2(val classSecurityType: WifiSecurityType) {
    NONE(WifiSecurityType.OPEN),
    ENHANCED_OPEN(WifiSecurityType.OWE),
    WEP(WifiSecurityType.WEP),
    WPA_WPA2_PSK(WifiSecurityType.PSK),
    WPA3_PSK(WifiSecurityType.SAE);

    /**
     * The empty companion lets extension members be declared on the type itself.
     */
    companion object
}
