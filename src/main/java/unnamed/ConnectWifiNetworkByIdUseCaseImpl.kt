package unnamed

class ConnectWifiNetworkByIdUseCaseImpl(
    private val wifiConfigurationSupervisorFactory: WifiConfigurationSupervisorFactory
): IntListener {

    override fun onChanged(networkId: Int) {
        Logger.info(TAG, "[execute] networkId=$networkId")
        // A new supervisor is created on every change. networkId is passed on as received.
        wifiConfigurationSupervisorFactory.create().connectNetwork(networkId)
    }

    companion object {
        private const val TAG = "ConnectWifiNetworkByIdUseCaseImpl"
    }
}
