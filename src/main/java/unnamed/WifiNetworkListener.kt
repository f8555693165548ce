package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

/** Is handed each Wi-Fi network before it is added (the certificates' installer). */
interface WifiNetworkListener {
    fun onWifiNetwork(wifiNetwork: WifiNetwork)
}
