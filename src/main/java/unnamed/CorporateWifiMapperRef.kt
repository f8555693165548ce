/*
 * Adapts WifiConfigMapper.toCorporateConfiguration into a plain (WifiNetwork) -> WifiConfiguration
 * function that delegates each call to receiver.
 */
package unnamed

import android.net.wifi.WifiConfiguration
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

/**
 * Фабрика конфигураций корпоративных точек доступа Wi-Fi.
 */
internal class CorporateWifiMapperRef(private val receiver: WifiConfigMapper) : (WifiNetwork) -> WifiConfiguration {
    override fun invoke(wifiNetwork: WifiNetwork): WifiConfiguration {
        return receiver.toCorporateConfiguration(wifiNetwork)
    }
}
