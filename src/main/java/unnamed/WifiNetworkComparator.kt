package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

/** The scanned networks' order on the kiosk Wi-Fi screen: the strongest signal first (WifiSignalLevel runs from MAX). */
class WifiNetworkComparator : Comparator<WifiNetworkInfo> by compareBy({ it.signalLevel })
