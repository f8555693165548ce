/*
 * A function object that turns a WifiNetwork into a personal-type WifiConfiguration through the
 * wrapped mapper.
 */
package unnamed

import android.net.wifi.WifiConfiguration
import ru.nortezo.mcc.wifi.domain.model.WifiNetwork

class PersonalWifiMapper(
    private val mapper: WifiConfigMapper
) : (
    WifiNetwork
) -> WifiConfiguration {
    override fun invoke(selector: WifiNetwork): WifiConfiguration {
    	return mapper.toPersonalConfiguration(selector)
    }
}
