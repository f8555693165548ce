/*
 * Adapts WifiNetworkSuggestionMapper into a plain function that turns a WifiNetwork into its
 * corporate Wi-Fi suggestion.
 */
package unnamed

import android.net.wifi.WifiNetworkSuggestion
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

class CorporateNetworkMapper(private val mapper: WifiNetworkSuggestionMapper) : (WifiNetwork) -> WifiNetworkSuggestion {

    override operator fun invoke(network: WifiNetwork): WifiNetworkSuggestion {
        return mapper.toCorporateSuggestion(network)
    }
}
