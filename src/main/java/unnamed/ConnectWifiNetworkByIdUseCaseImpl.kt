/*
 * Reacts to an integer change by resolving the most suitable Wi-Fi configuration API afresh on
 * each call and asking it to connect to the network with that id.
 */
package unnamed

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

class ConnectWifiNetworkByIdUseCaseImpl(
    private val wifiConfigurationSupervisorFactory: WifiConfigurationSupervisorFactory
): IntListener {

    override fun onChanged(networkId: Int) {
        Logger.info(TAG, "[execute] networkId=$networkId")
        wifiConfigurationSupervisorFactory.resolveApi(FrameworkApiResolutionStrategy.MOST_SUITABLE).tryConnectById(networkId)
    }

    companion object {
        private const val TAG = "ConnectWifiNetworkByIdUseCaseImpl"
    }
}
