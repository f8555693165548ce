package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.nortezo.mcc.R
import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo

/**
 * The kiosk's Wi-Fi network info screen (opened from the saved networks list for the network chosen there): its
 * name and connection, and the actions the view model offers for it: disconnect, forget, edit (the network form).
 */
class WifiSettingsNetworkInfoFragment : Fragment() {

    internal lateinit var binding: WifiSettingsNetworkInfoBinding

    lateinit var viewModel: WifiSettingsNetworkInfoViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WifiSettingsNetworkInfoBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (AppContext.instance.getSimComponent() as FragmentInjector2).inject(this)
        binding.forgetButton.setOnClickListener { ForgetNetworkClickAction(this)() }
        binding.disconnectButton.setOnClickListener { viewModel.scope.launch { ForgetNetworkAction(viewModel).run() } }
        binding.editButton.setOnClickListener {
            viewModel.wifiNetworkConfigurationUiRepository.getSelectedSsid()?.let {
                viewModel.wifiNetworkConfigurationUiRepository.setSelectedNetwork(WifiNetworkInfo(it))
                viewModel.router.onStart()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewStates.collect { state ->
                Logger.instance.debug("WifiSettingsNetworkInfoFragment", "update viewState=$state")
                binding.ssidText.text = state.ssid
                binding.statusText.setText(
                    if (state.isConnected) R.string.wifi_network_info_connected else R.string.wifi_network_info_not_connected
                )
                binding.disconnectButton.isVisible = state.isDisconnectSupported
                binding.forgetButton.isVisible = state.isForgetSupported
                binding.editButton.isVisible = state.isEditSupported
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.scope.cancel()
    }
}
