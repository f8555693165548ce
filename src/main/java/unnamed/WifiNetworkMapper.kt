package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

/** Turns a platform record of a network (a scan result) into a WifiNetworkInfo; null when it cannot. */
interface WifiNetworkMapper<T> {
    fun map(entity: T): WifiNetworkInfo?
}
