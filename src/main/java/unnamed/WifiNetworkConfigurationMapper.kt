package unnamed

import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiEnterpriseConfig
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

/** A Wi-Fi network to the platform's configuration (WifiConfigMapper). */
interface WifiNetworkConfigurationMapper {
    fun map(entity: WifiNetwork): WifiConfiguration
}

/** A corporate network to its enterprise configuration (WifiEnterpriseConfigMapperImpl). */
interface WifiEnterpriseConfigMapper {
    fun map(corporate: WifiNetwork.Corporate): WifiEnterpriseConfig
}

/** A Wi-Fi network to the platform's network suggestion (WifiNetworkSuggestionMapper). */
interface NetworkSuggestionMapper {
    fun map(entity: WifiNetwork): android.net.wifi.WifiNetworkSuggestion
}
