/*
 * When invoked, pushes the captured network info into the adapter's networkClicks stream.
 */
package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

class ForgetWifiNetworkAction(
    private val manager: WifiNetworkAdapter,
    private val info: WifiNetworkInfo,
) : () -> Unit {
    override fun invoke() {
        manager.networkClicks.onNext(info)
    }
}
