package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

/** A saved network tapped in the list: it becomes the chosen network, whose info screen opens. */
internal class SsidSelectedHandler(private val fragment: TaskListFragment) : (String) -> Unit {
    override fun invoke(ssid: String) {
        val viewModel = fragment.viewModel
        viewModel.wifiNetworkConfigurationUiRepository.setSelectedNetwork(WifiNetworkInfo(ssid))
        viewModel.router.openWifiNetworkInfo()
    }
}
