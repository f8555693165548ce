/*
 * Wraps WifiNetworkSuggestionMapper.toPersonalSuggestion as a plain function from WifiNetwork to
 * WifiNetworkSuggestion, for callers that take a lambda.
 */
package unnamed

import android.net.wifi.WifiNetworkSuggestion
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

internal class MapPersonalReference(
  private val converter: WifiNetworkSuggestionMapper
) : (WifiNetwork) -> WifiNetworkSuggestion {
  override fun invoke(network: WifiNetwork) = converter.toPersonalSuggestion(network)
}
